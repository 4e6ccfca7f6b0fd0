package base;

/**
 * Base of the screens that belong to one forum.
 */
public class ForumActivity extends BaseActivity {
}
