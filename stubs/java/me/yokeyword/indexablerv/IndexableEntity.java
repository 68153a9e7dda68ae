/*
 * Stand-in for the IndexableRecyclerView library's IndexableEntity (me.yokeyword, not served by Maven
 * Central): an item that IndexableLayout sorts and groups under the first letter of one text field.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /**
     * The text the item is indexed by (a name, usually Chinese).
     */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /**
     * Receives the upper-case Latin spelling of the indexed text once the layout has worked it out.
     */
    void setFieldPinyinIndexBy(String pinyin);
}
