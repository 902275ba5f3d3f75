/*
 * One-method callback interface whose implementers react through onNegativeClick.
 */
package benji.user.master.icallBack;

public interface OnNegativeClickListener {

    /**
     * 点击了Negative
     */
    void onNegativeClick();
}
