package pellenor.sdk.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A table definition: its name and columns, and the SQL that creates it.
 */
public class TableEntity {

    public final String tableName;
    final List<ColumnEntity> columns = new ArrayList<>();

    public TableEntity(String tableName) {
        this.tableName = tableName;
    }

    public TableEntity addColumn(ColumnEntity column) {
        columns.add(column);
        return this;
    }

    /**
     * CREATE TABLE IF NOT EXISTS, so running it on an existing table does nothing.
     */
    public String buildTableString() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnEntity column = columns.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(column.columnName).append(' ').append(column.columnType);
            if (column.isPrimary) {
                sb.append(" PRIMARY KEY");
            }
            if (column.isAutoincrement) {
                sb.append(" AUTOINCREMENT");
            }
            if (column.isNotNull) {
                sb.append(" NOT NULL");
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
