/*
 * Shows either the full word list or the favorites, filtered by a search box. Every text change
 * reloads the rows from the DAO into items, which the adapter also holds. The full list grows by
 * pages when the adapter calls loadMore: a null row stands in as a spinner until a posted task
 * swaps in the next rows. Taps arrive in onIndex, which opens the detail pager over the ids on
 * screen.
 */
package com.solnetix.phrasalverbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.MainActivity;
import com.solnetix.phrasalverbs.activity.VocabularyDetailActivity;
import com.solnetix.phrasalverbs.adapter.VocabularyAdapter;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;
import com.solnetix.phrasalverbs.model.Vocabulary;
import com.solnetix.phrasalverbs.security.IndexListener;
import com.solnetix.phrasalverbs.security.VoidCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box over a word list: all words, with load more, or the favorites only.
 */
public class VocabularyListFragment extends Fragment implements IndexListener {

    private static final String ARG_FAVORITES = "favorites";
    /**
     * This is the number of rows one loadMore call appends.
     */
    private static final int PAGE_SIZE = 27;

    private boolean favorites;
    /**
     * This list is shared with the adapter. It is changed in place and never replaced, so the
     * adapter always sees the current rows.
     */
    private List<Vocabulary> items = new ArrayList<>();
    private PhrasalVerbDao dao;
    private VocabularyAdapter adapter;
    private EditText searchText;

    public static VocabularyListFragment newInstance(boolean favorites) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FAVORITES, favorites);
        VocabularyListFragment fragment = new VocabularyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary, container, false);
        favorites = getArguments().getBoolean(ARG_FAVORITES);
        dao = PhrasalVerbDao.getInstance(getContext());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VocabularyAdapter(getContext(), items, recyclerView, this);
        recyclerView.setAdapter(adapter);
        if (!favorites) {
            // Only the full list loads by pages; the favorites list is loaded whole.
            adapter.setLoadMoreListener(new VoidCallback() {
                @Override
                public void invoke() {
                    loadMore();
                }
            });
        }

        searchText = view.findViewById(R.id.edtSearch);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads from scratch, which also drops the rows that loadMore added.
                load();
            }
        });
        load();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the favorites whenever their page comes into view, so words starred on a detail
        // page appear. The null check skips hints that arrive before onCreateView.
        if (isVisibleToUser && favorites && adapter != null) {
            load();
        }
    }

    private boolean vietnamese() {
        return MainActivity.language.equals("vi");
    }

    private List<Vocabulary> wholeList() {
        // Returns the full, unfiltered list that loadMore takes its next rows from.
        return vietnamese() ? dao.searchByNameWithTranslations("") : dao.searchByName("");
    }

    private void load() {
        String query = searchText.getText().toString();
        items.clear();
        if (favorites) {
            // In Vietnamese, the favorites come from the translated search even for an empty
            // query.
            if (vietnamese()) {
                items.addAll(dao.searchFavoritesWithTranslations(query));
            } else if (query.isEmpty()) {
                items.addAll(dao.getFavorites());
            } else {
                items.addAll(dao.searchFavoritesByName(query));
            }
        } else if (query.isEmpty()) {
            // An empty query starts from getAll, which loadMore then extends from wholeList.
            items.addAll(vietnamese() ? dao.getAllWithTranslations() : dao.getAll());
        } else {
            items.addAll(vietnamese() ? dao.searchByNameWithTranslations(query) : dao.searchByName(query));
        }
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);
    }

    /**
     * Shows a spinner row, then appends the next rows of the whole list. Searches and the end of
     * the list load nothing more.
     */
    private void loadMore() {
        // Searched lists are already complete, so nothing is appended while the box has text.
        if (searchText.length() > 0) {
            return;
        }
        final List<Vocabulary> all = wholeList();
        if (items.size() >= all.size()) {
            return;
        }
        // A null row holds the spinner's place until the posted task runs.
        items.add(null);
        adapter.notifyItemInserted(items.size() - 1);
        // Posting the work lets the spinner row be shown before the rows arrive. The task runs on
        // a later turn of the main loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The spinner is removed first so that items.size() counts only real rows. For
                // example, 27 rows of 30 give subList(27, 30) and end with 30 rows.
                items.remove(items.size() - 1);
                items.addAll(all.subList(items.size(), Math.min(items.size() + PAGE_SIZE, all.size())));
                adapter.notifyDataSetChanged();
                adapter.setLoading(false);
            }
        });
    }

    @Override
    public void onIndex(int id) {
        // Passes the ids of exactly the rows on screen, in order, so the detail pages follow this
        // list and its current search.
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getId();
        }
        Intent intent = new Intent(getContext(), VocabularyDetailActivity.class);
        intent.putExtra(VocabularyDetailActivity.EXTRA_IDS, ids);
        intent.putExtra(VocabularyDetailActivity.EXTRA_ID, id);
        startActivity(intent);
    }
}
