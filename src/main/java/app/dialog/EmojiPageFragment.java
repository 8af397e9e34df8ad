package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.b.m;

import com.apps.congressphotoeditor.R;

import app.adapter.ImogiAdapter;

/**
 * One emoji grid page. It receives its group index and emoji ids through the "main" and "imoji"
 * arguments.
 */
public class EmojiPageFragment extends m {
    public int pageIndex;
    public int[] emojiIds;
    public RecyclerView emojiList;

    public ImogiAdapter adapter;

    @Override
    public void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
        // With no arguments, pageIndex stays 0 and emojiIds stays null. The null is then passed to
        // ImogiAdapter as is.
        if (this.j_2 != null) {
            pageIndex = this.j_2.getInt("main");
            emojiIds = this.j_2.getIntArray("imoji");
        }
    }

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_sub, container, false);

        emojiList = view.findViewById(R.id.recycle_emoji);
        // Eight emoji per grid row.
        emojiList.setLayoutManager(new GridLayoutManager(g(), 8));

        adapter = new ImogiAdapter(g(), emojiIds);
        emojiList.setAdapter(adapter);
        // Set after setAdapter. The adapter must read listener at click time for this listener to
        // take effect.
        adapter.listener = new ImogiAdapter.ImogiListener() {
        };
        return view;
    }

    @Override
    public void S() {
        this.G = true;
    }

    @Override
    public void J(Context context) {
        super.J(context);
    }
}
