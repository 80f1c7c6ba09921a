package app.range;

/**
 * 该类封装了创建分页请求参数的方法
 */
public class RangeBuilder extends RangeBase {

    /**
     * 最终的参数结果
     */
    private Range params = new Range();

    /**
     * 设置数据的起始索引。
     *
     * @param offset 指定数据的起始索引
     * @return RangeBuilder 当前的 RangeBuilder 实例，便于链式调用。
     */
    public RangeBuilder withOffset(int offset) {
        // Writes straight into the one shared Range, so calling again overwrites the earlier
        // offset.
        params.setOffset(offset);
        return this;
    }

    /**
     * 设置查询或检索操作所需的数据总长度。
     *
     * @param length 指定数据的长度。
     * @return 返回当前的 RangeBuilder 实例，支持链式调用。
     */
    public RangeBuilder withLength(int length) {
        params.setLength(length);
        return this;
    }

    /**
     * 设置查询或操作的限制数量。
     *
     * @param limit 指定的限制数量
     * @return RangeBuilder 当前的 RangeBuilder 实例，支持链式调用。
     */
    public RangeBuilder withLimit(int limit) {
        params.setLimit(limit);
        return this;
    }

    /**
     * 获取结果
     *
     * @return {@link Range}
     */
    @Override
    public Range getParams() {
        // Returns the same live instance every time, not a copy, so later with-calls still change
        // a Range already handed out.
        return params;
    }
}
