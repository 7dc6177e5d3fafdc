package unnamed;

/**
 * One column of a table that SqlTableBuilder turns into a CREATE TABLE statement; an entry with
 * compositeKeys set stands for the table's PRIMARY KEY (a,b) clause instead.
 */
public class ColumnDefinition {
    public String name;
    public String type;
    public boolean notNull;
    public boolean primaryKey;
    public boolean autoIncrement;
    public String[] compositeKeys;
}
