/*
 * Immutable description of one table column: its name, its SQL type text and three constraint
 * flags.
 */
package pellenor.sdk.db;

/**
 * One column of a table definition.
 */
public class ColumnEntity {

    public final String columnName;
    public final String columnType;
    public final boolean isPrimary;
    public final boolean isNotNull;
    public final boolean isAutoincrement;

    public ColumnEntity(String columnName, String columnType) {
        // The two-argument form gives a plain column: not primary, nullable and not autoincrement.
        this(columnName, columnType, false, false, false);
    }

    public ColumnEntity(String columnName, String columnType, boolean isPrimary, boolean isNotNull,
                        boolean isAutoincrement) {
        this.columnName = columnName;
        this.columnType = columnType;
        this.isPrimary = isPrimary;
        this.isNotNull = isNotNull;
        this.isAutoincrement = isAutoincrement;
    }
}
