package app.image;

/**
 * 整型栈
 */
public class IntStack {

    public int[] data;//存储数据的数组
    public int size;//栈的大小
    public int top;//当前栈顶索引

    /**
     * 初始化栈
     *
     * @param size 栈的大小
     */
    public IntStack(int size) {
        // The fields are public, so callers can change data, size and top directly.
        this.size = size;
        this.data = new int[this.size];
        // The first push writes index 0, so a stack built with size n holds n pushes.
        this.top = 0;
    }

    /**
     * 向栈顶添加元素
     *
     * @param num 待添加的元素
     */
    public void push(int num) {
        // There is no bound check.
        data[top++] = num;
    }

    /**
     * 取出栈顶的元素
     */
    public int pull() {
        // An empty stack returns 0, which cannot be told apart from a pushed 0.
        if (top == 0) { //元素已经取空
            return 0;
        }
        return data[--top];
    }
}
