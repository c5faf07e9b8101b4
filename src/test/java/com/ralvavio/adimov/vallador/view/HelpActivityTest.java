/*
 * Starts HelpActivity from the Intent that MainActivity.showHelp records, then walks its
 * expandable list of five questions. Each group is clicked and the answer row that opens below it
 * is read, and finally back must finish the activity. FreshStart runs before each test, so
 * MainActivity starts from reset preferences and has a bound sound service.
 */
package com.ralvavio.adimov.vallador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralvavio.adimov.vallador.FreshStart;
import com.ralvavio.adimov.vallador.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Before
    public void setUp() {
        FreshStart.bindSoundService(FreshStart.reset());
    }

    @Test
    public void fiveQuestionsExpandToAnswersAndBackCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showHelp(null);
        // getNextStartedActivity returns the Intent recorded by showHelp, so HelpActivity is built
        // from the Intent the app really sent, not from a hand-made one.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView list = help.findViewById(R.id.generalExpandableListView);
        int[][] questions = {{R.string.help_whatis, R.string.help_whatis_answer},
                {R.string.help_permission, R.string.help_permission_answer}, {R.string.help_exit, R.string.help_exit_answer},
                {R.string.help_baby, R.string.help_baby_answer}, {R.string.help_device, R.string.help_device_answer}};
        ListAdapter rows = list.getAdapter();
        assertEquals(5, rows.getCount());
        for (int i = 0; i < 5; i++) {
            // Groups above are open, so group i sits at row 2i and its answer right below.
            TextView question = (TextView) rows.getView(2 * i, null, list);
            assertEquals(help.getString(questions[i][0]), question.getText().toString());
            // Clicking the group row through the list opens it, which inserts its answer as the
            // next flat row; for example, i = 3 clicks row 6 and reads the answer at row 7.
            list.performItemClick(question, 2 * i, rows.getItemId(2 * i));
            assertEquals(help.getString(questions[i][1]),
                    ((TextView) rows.getView(2 * i + 1, null, list)).getText().toString());
        }
        // All five groups are open by now, so the flat adapter holds five questions and five
        // answers.
        assertEquals(10, rows.getCount());
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }
}
