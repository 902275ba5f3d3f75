/*
 * Holds five int counters, count_st1 through count_st4 and count_ret, with plain accessors and a
 * toString that prints all five; nothing here computes or totals them.
 */
package benji.user.master.model;

public class SoAccount {
    /**
     * Each counter defaults to 0 when not set, so a count that was never filled prints the same as
     * a real zero; the setters accept any int, including negatives.
     */
    private int count_st1;
    private int count_st2;
    private int count_st3;
    private int count_st4;
    private int count_ret;

    public int getCount_ret() {
        return count_ret;
    }

    public void setCount_ret(int count_ret) {
        this.count_ret = count_ret;
    }

    public int getCount_st1() {
        return count_st1;
    }

    public void setCount_st1(int count_st1) {
        this.count_st1 = count_st1;
    }

    public int getCount_st2() {
        return count_st2;
    }

    public void setCount_st2(int count_st2) {
        this.count_st2 = count_st2;
    }

    public int getCount_st3() {
        return count_st3;
    }

    public void setCount_st3(int count_st3) {
        this.count_st3 = count_st3;
    }

    public int getCount_st4() {
        return count_st4;
    }

    public void setCount_st4(int count_st4) {
        this.count_st4 = count_st4;
    }

    @Override
    public String toString() {
        return "SoAccount [" +
                "count_st1=" + count_st1 +
                ", count_st2=" + count_st2 +
                ", count_st3=" + count_st3 +
                ", count_st4=" + count_st4 +
                ", count_ret=" + count_ret +
                "]";
    }
}
