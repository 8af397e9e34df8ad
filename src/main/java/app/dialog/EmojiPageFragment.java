/*
 * Shows one emoji group as an 8-column grid. onCreate takes the group index and the int array from
 * the arguments that EmojiDialog sets. onCreateView hands the array to an ImogiAdapter and
 * attaches an ImogiSelectListener that holds this fragment.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.apps.congressphotoeditor.R;

import app.adapter.ImogiAdapter;

public class EmojiPageFragment extends Fragment {
    public int pageIndex;
    public int[] emojiIds;
    public RecyclerView emojiList;

    public ImogiAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, pageIndex stays 0 and emojiIds stays null, and that null is what
        // reaches the ImogiAdapter.
        if (this.getArguments() != null) {
            pageIndex = this.getArguments().getInt("main");
            emojiIds = this.getArguments().getIntArray("imoji");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_sub, container, false);

        emojiList = view.findViewById(R.id.recycle_emoji);
        // 8 columns means items wrap into a new row every eighth position.
        emojiList.setLayoutManager(new GridLayoutManager(getActivity(), 8));

        adapter = new ImogiAdapter(getActivity(), emojiIds);
        emojiList.setAdapter(adapter);
        // The listener is assigned after setAdapter, so it is in place before the user can tap
        // anything, because both steps run before the view is returned.
        adapter.listener = new ImogiSelectListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
