package som.pridenor.settings;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView to the summed height of all its rows, so it shows every row at once instead of
 * scrolling.
 */
public class Helper {
    // Setting dynamic listview height
    public static void getListViewSize(ListView albumListView) {
        ListAdapter myListAdapter = albumListView.getAdapter();
        // With no adapter there is nothing to measure, and the height is left unchanged.
        if (myListAdapter == null) {
            //do nothing
            return;
        }
        //measure every item in a loop for getting final size
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, albumListView);
            // Passing 0, 0 measures with UNSPECIFIED specs, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //setting listview height to fit all items and dividers
        ViewGroup.LayoutParams params = albumListView.getLayoutParams();
        // One divider is added per item, e.g. 3 rows of 50px with a 2px divider give 150 + 6 =
        // 156.
        params.height = totalHeight + (albumListView.getDividerHeight() * (myListAdapter.getCount()));
        albumListView.setLayoutParams(params);
        // print height of adapter on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }
}
