/*
 * One-method callback interface whose implementers react through onPositiveClick.
 */
package benji.user.master.icallBack;

public interface OnPositiveClickListener {

    /**
     * 点击了Positive
     */
    void onPositiveClick();
}
