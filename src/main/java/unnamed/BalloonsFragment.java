/*
 * Shows the Balloons sticker set in a grid and passes taps to the hosting activity. onCreateView
 * inflates the shared sticker layout, binds a StickerAdapter for "Balloons" and attaches a click
 * listener. The listener sends the tapped position and category code 7 to the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

public final class BalloonsFragment extends BaseFragment {
    StickerSelectListener listener;
    GridView gridView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stickersubitem, container, false);
        StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), "Balloons");
        // The host activity must implement StickerSelectListener, or this cast throws
        // ClassCastException.
        listener = (StickerSelectListener) getActivity();
        gridView = rootView.findViewById(R.id.stckrgrdvw);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new BalloonsClickListener());
        return rootView;
    }

    final class BalloonsClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i plus the fixed code 7 set this grid apart from the other sticker
            // fragments.
            listener.onStickerSelected(i, 7);
        }
    }
}
