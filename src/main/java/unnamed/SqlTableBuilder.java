/*
 * Builds a SQLite CREATE TABLE IF NOT EXISTS statement from the table name and the
 * ColumnDefinitions, in the order they were added. addColumn returns the builder so that calls can
 * be chained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SqlTableBuilder {

	public String name;
	private List<ColumnDefinition> columns;

	public SqlTableBuilder(String longName) {
		name = longName;
		columns = new ArrayList<>();
	}

	/**
	 * Does a linear, case-sensitive search by exact name and returns the first match, or -1 if no
	 * column matches.
	 */
	public int indexOfColumn(String name) {
		int count = getColumnCount();
		for (int i = 0; i < count; i++) {
			if (columns.get(i).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public SqlTableBuilder addColumn(ColumnDefinition column) {
		columns.add(column);
		return this;
	}

	/**
	 * 生成sql语句
	 */
	public String toSql() {
		// 生成建表（create）sql语句
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CREATE TABLE IF NOT EXISTS ");
		stringBuilder.append(name);
		stringBuilder.append('(');
		// 添加每列信息
		for (ColumnDefinition column : columns) {
			// A compositeKeys entry writes only a table-level clause such as PRIMARY KEY (a,b);
			// its name, type and flags are ignored, and no comma is added after it.
			if (column.compositeKeys != null) {
				stringBuilder.append("PRIMARY KEY (");
				for (String key : column.compositeKeys) {
					stringBuilder.append(key).append(",");
				}
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
				stringBuilder.append(")");
			} else {
				stringBuilder.append(column.name).append(" ").append(column.type);
				if (column.notNull) {
					stringBuilder.append(" NOT NULL");
				}
				if (column.primaryKey) {
					stringBuilder.append(" PRIMARY KEY");
				}
				if (column.autoIncrement) {
					stringBuilder.append(" AUTOINCREMENT");
				}
				stringBuilder.append(",");
			}
		}
		// Drops the comma after the last plain column, so id and name columns give t(id INTEGER
		// PRIMARY KEY AUTOINCREMENT,name TEXT); with no columns, the statement ends in ().
		if (stringBuilder.toString().endsWith(",")) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		stringBuilder.append(')');

		return stringBuilder.toString();
	}

	public int getColumnCount() {
		return columns.size();
	}
}
