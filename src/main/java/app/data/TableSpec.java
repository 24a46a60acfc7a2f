/*
 * Describes one table by name, columns and version for TableInitializer.ensureTable.
 */
package app.data;

public class TableSpec {
	public String tableName;
	public ColumnInfo[] columns;	
	public int version;
}
