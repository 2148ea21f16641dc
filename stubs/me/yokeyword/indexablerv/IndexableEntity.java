package me.yokeyword.indexablerv;

/** Stand-in for indexablerv's entity interface, written for this app from its callers (UserInfoEntity). */
public interface IndexableEntity {
    /** The text whose first letter files the entity under an index. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
