package com.fennolor.jdbc.util.sql;

import java.sql.SQLWarning;

/**
 * Helper class to register SQL warnings to a statement or connection object.
 */
public class WarningsHolder {

    private SQLWarning warnings = null;

    /**
     * Add a warning to this holder.
     * @param warning the warning to be added
     */
    public void addWarning(SQLWarning warning) {
        if (warnings == null) {
            warnings = warning;
        }
        else {
            // setNextWarning appends to the end of the existing chain. Warnings keep the order
            // they were added, and the first one stays the head.
            warnings.setNextWarning(warning);
        }
    }

    /**
     * Get the SQL warnings of this holder.
     * @return the first SQL warning registered to this class.
     */
    public SQLWarning getWarnings() {
        return warnings;
    }

    /**
     * Clear all warnings.
     */
    public void clearWarnings() {
        warnings = null;
    }
    
}
