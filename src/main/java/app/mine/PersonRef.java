package app.mine;

import com.zenvovan.ui.mine.PersonActivity;

/**
 * Holds a reference to a PersonActivity.
 */
public final class PersonRef {
    public final PersonActivity activity;

    public PersonRef(PersonActivity personActivity) {
        this.activity = personActivity;
    }
}
