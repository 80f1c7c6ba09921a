/*
 * Plain holder for the paging values offset, limit and length, all 0 until set; the protected
 * constructor limits creation to this package, as RangeBuilder does, and to subclasses.
 */
package app.range;

/**
 * 该类存储了分页请求中的参数
 *
 * @see RangeBuilder 创建参数使用
 */
public class Range {

    private int offset;
    private int limit;
    private int length;

    protected Range() {
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public int getLimit() {
        return limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
