package com.fennolor.util.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * CsvReader читает строки из таблицы формата csv (comma separated values). В этой имлементации это может быть любой
 * разделительный символ.
 * 
 * Файлы формата CSV используется для передачи табличных статистических данных, например в EXCEL. Получить нужные значения можно таким способом:
 * 
 * <pre>
 *  BufferedReader br = new BufferedReader(new FileReader(&quot;filename.csv&quot;));
 *  CsvReader cr = new CsvReader();
 *  cr.setSource(br);
 *  String[] s;
 *  while((s = cr.getRecord()) != null){
 *   // Вывод строки таблицы
 *   String row = &quot;[&quot;;
 *   for(int i=0; i < s.length; i++){
 *      row += s[i] + &quot;], [&quot;;
 *   }
 *   System.out.println(row);
 *  }
 * </pre>
 * 
 * Значения, находящиеся между кавычками, заводятся в строку целиком, вне зависимости от разделителей. Обратите
 * внимание, что символ окончания строки рассматривается также как разделитель.
 */

public class CsvReader {

	private char delimiter = ';';
	private char quote = '"';
	private BufferedReader source = null;

	// ===================================================================================
	/**
	 * Указать источник данных. Источник должен быть открыт!
	 * 
	 * @param source
	 *            - открытый источник данных
	 */
	public void setSource(BufferedReader source) {
		this.source = source;
	}

	// ===================================================================================
	/**
	 * Получить текущий разделительный символ
	 */
	public char getDelimiter() {
		return delimiter;
	}

	// ===================================================================================
	/**
	 * Получить текущий символ (для окавычивание элементов)
	 */
	public char getQuote() {
		return quote;
	}

	// ===================================================================================
	/**
	 * Установить разделитель колонок
	 */
	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}

	// ===================================================================================
	/**
	 * Установить символ окавычивания
	 */
	public void setQuote(char quote) {
		this.quote = quote;
	}

	// ===================================================================================
	/**
	 * Указать источник данных (открытый!!!)
	 * @see #setSource(BufferedReader)
	 */
	public void setSource(Reader source) {
		// An existing BufferedReader is used as is rather than wrapped again.
		if (source instanceof BufferedReader)
			this.source = (BufferedReader) source;
		else
			this.source = new BufferedReader(source);
	}

	// ===================================================================================
	/**
	 * Получить строку в виде массива значений. Если в строке используются кавычки, строчные значения рассматриваются, как единое целое
	 * @return массив значений строки или null, если данные закончились
	 * @throws IOException
	 *             если источник не задан или при ошибке чтения
	 */
	public String[] getRecord() throws IOException {
		if (this.source == null)

			throw new IOException("Source undefined");
		// Each call consumes exactly one line, so a quoted value cannot span a line break, and an
		// open quote is not carried to the next call.
		String line = this.source.readLine();
		if (line == null)
			return null;
		List<String> result = new ArrayList<String>();
		// The loop runs one index past the end and treats it as a delimiter, so the last field is
		// always added; an empty line yields one empty value.
		int len = line.length();
		// Стартовое значение индекса элемента ответа
		int start = 0;
		// Задан ли символ начала кавычки
		boolean quoted = false;
		// Текущее склеиваемое значение
		StringBuffer sb = new StringBuffer();
		// Разбираем строку посимвольно
		for (int i = 0; i <= len; i++) {
			// В конце строки символ разделитель равен delimiter
			char c = (i < len) ? line.charAt(i) : this.delimiter;
			// While quoted, only the quote character is checked, so delimiters inside quotes stay
			// part of the value.
			if (quoted) {
				// Ищем конец кавычек
				if (c == this.quote) {
					// Text after a closing quote is joined to the same value, and a doubled quote
					// stands for one quote character of the value, so "a""b";c gives a"b and c.
					boolean doubled = i + 1 < len && line.charAt(i + 1) == this.quote;
					quoted = doubled;
					// Выполняем склейку
					sb.append(line.substring(start, doubled ? ++i : i));
					start = i + 1;
				}
			} else {
				// Кавычки не открыты
				if (c == this.quote) {
					// Они должны быть открыты
					quoted = true;
					// Text before the quote is kept; the quote character itself is excluded because
					// the quoted part starts after it.
					sb.append(line.substring(start, i));
					start = i + 1;
				} else if (c == this.delimiter) {
					// Найден разделитель
					if (i > start) {
						// Строка будет склеиваться без кавычек
						sb.append(line.substring(start, i));
					}
					// Empty fields are kept, so a;;b gives a, an empty string, and b.
					result.add(sb.toString());
					// Начинаем заново
					sb = new StringBuffer();
					start = i + 1;
				}
			}
		}
		// A quote left open runs to the end of the line, and its text is the last value.
		if (quoted)
			result.add(sb.append(line.substring(start)).toString());
		return result.toArray(new String[] {});
	}
}
