package recycler;

/**
 * Supplies a single count; what is counted is left to implementations.
 */
public interface ItemCounter {

    /**
     * 获取 返回数量
     */
    int count();
}
