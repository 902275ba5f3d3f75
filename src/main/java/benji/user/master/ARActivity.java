package benji.user.master;

/**
 * Declares nothing of its own; all behaviour comes from BaseActivity.
 */
public class ARActivity extends BaseActivity {
}
