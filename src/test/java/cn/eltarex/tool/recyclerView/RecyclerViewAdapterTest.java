/*
 * Checks RecyclerViewAdapter against a three-item list shown in a real RecyclerView. Setup binds
 * each string into a two-line row and records clicks in one shared list: an item click adds the
 * item, and a child click adds "position:viewId". The tests then read back the rows, the clicks
 * and the backing list. The exchange and delete assertions show that the adapter edits the very
 * list handed to its constructor, so checks on items test the data and checks on the rows test
 * what is drawn.
 */
package cn.eltarex.tool.recyclerView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {
    /**
     * Wrapped in an ArrayList because the list from Arrays.asList alone is fixed-size, and delete
     * has to remove from this same list.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
    private final List<String> reported = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerViewAdapter<String> adapter;

    @Before
    public void attach() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerViewAdapter<String>(items, android.R.layout.simple_list_item_2, new RecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int position, int resId) {
                reported.add(position + ":" + resId);
            }
        }) {
            @Override
            public void onBind(String s, int position, BaseViewHolder holder) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(s);
                // Makes a click on this row's text2 view reach the OnChildClickListener with the
                // row position and this id, which aChildClickReportsPositionAndViewId checks.
                holder.setOnChildClick(android.R.id.text2);
            }
        };
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                reported.add(adapter.getItemBeen(position));
            }
        });
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Drains the main looper so layout runs and the three rows exist as children before any
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(int index) {
        return ((TextView) recyclerView.getChildAt(index).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void bindsEachItemAndAnItemClickReportsItsPosition() {
        assertEquals(3, recyclerView.getChildCount());
        assertEquals("a", shown(0));
        assertEquals("c", shown(2));
        recyclerView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("a"), reported);
    }

    @Test
    public void aChildClickReportsPositionAndViewId() {
        recyclerView.getChildAt(1).findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList("1:" + android.R.id.text2), reported);
    }

    @Test
    public void exchangeAndDeleteChangeTheListAndWhatIsShown() {
        adapter.exchange(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("c", "b", "a"), items);
        assertEquals("c", shown(0));
        adapter.delete(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("b", "a"), items);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("b", shown(0));
        // The click reports "b", so the position given to the item listener follows the list after
        // the delete, not the one bound at first.
        recyclerView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("b"), reported);
    }
}
