/*
 * Lists Vocabulary entries with a favourite checkbox, a speak button and a tappable body, and asks
 * for more data as the user scrolls near the end. A null entry in items renders as a loading
 * spinner row instead of a word. Favourite changes are written to the PhrasalVerbDao store and
 * mirrored in the Vocabulary object, and unchecking offers an Undo that writes the value back. The
 * scroll listener fires loadMoreListener once, then stays quiet until setLoading(false) clears the
 * loading flag.
 */
package com.solnetix.phrasalverbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.MainActivity;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;
import com.solnetix.phrasalverbs.model.Vocabulary;
import com.solnetix.phrasalverbs.security.IndexListener;
import com.solnetix.phrasalverbs.security.VoidCallback;
import com.solnetix.phrasalverbs.speech.TextSpeaker;

import java.util.List;

public class VocabularyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the two values getItemViewType returns. onCreateViewHolder inflates a word row for
     * 0 and a loading row for 1.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeLoading = 1;

    private List<Vocabulary> items;
    private Context context;
    private VoidCallback loadMoreListener;
    /**
     * Load more fires when the last visible row is at most this many rows before the end. Example:
     * with 27 rows, last visible position 22 fires, while last visible position 21 does not.
     */
    private int threshold = 5;
    /**
     * Latch set once load more fires and cleared only through setLoading, so a burst of scroll
     * events triggers one request.
     */
    private boolean loading;
    private int totalItemCount;
    private int lastVisibleItem;
    private RecyclerView recyclerView;
    private TextSpeaker textSpeaker;
    private PhrasalVerbDao favoriteStore;
    private IndexListener listener;

    public VocabularyAdapter(Context context, List<Vocabulary> items, RecyclerView view, IndexListener listener) {

        this.context = context;
        this.items = items;
        this.favoriteStore = PhrasalVerbDao.getInstance(context);
        this.listener = listener;
        this.recyclerView = view;

        // The layout manager is read once here, so the RecyclerView must already have a
        // LinearLayoutManager, or a subclass, before the adapter is built. The listener does not
        // see a later swap of layout manager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if(!loading) {
                    if((totalItemCount <= lastVisibleItem + threshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.invoke();
                        }

                        // Set even when no listener is registered, which stops the check from
                        // running on every scroll until setLoading(false).
                        loading = true;
                    }
                }
            }
        });
    }

    /**
     * Speaks the word text, not the meaning, through the shared TextSpeaker.
     */
    private void speakWord(Vocabulary vocab) {
        String text = vocab.getWord();
        // textSpeaker is assigned in onCreateViewHolder, which always runs before any speak button
        // exists.
        textSpeaker.speak(text);
    }

    /**
     * Called from the checkbox's click listener, which CompoundButton runs after toggling and so
     * after onCheckedChanged has updated vocab. A favourite of 0 here therefore means the user
     * just unchecked it. Undo writes 1 to the store and to the model, then rebinds all rows so the
     * box shows checked again.
     */
    private void showUndoSnackbar(final VocabularyViewHolder holder, final int id, final Vocabulary vocab) {
        if(vocab.getFavorite() == 0) {
            Snackbar snackbar = Snackbar
                    .make(holder.cardView, "You just uncheck Favorite", Snackbar.LENGTH_LONG)
                    .setAction("Undo", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            favoriteStore.setFavorite(id, 1);
                            vocab.setFavorite(1);
                            notifyDataSetChanged();
                        }
                    });
            snackbar.show();
        }
    }

    /**
     * Maps the checkbox state to 1 or 0, stores it under id and copies it into the model so later
     * binds read the same value.
     */
    private void updateFavorite(boolean isChecked, int id, Vocabulary vocab) {
        int favorite = 0;
        if(isChecked) {
            favorite = 1;
            this.favoriteStore.setFavorite(id, favorite);
        } else {
            favorite = 0;
            this.favoriteStore.setFavorite(id, favorite);
        }
        vocab.setFavorite(favorite);
    }

    @Override
    public int getItemViewType(int position) {
        int currentViewType = viewTypeItem;
        // A null placeholder selects the loading row, and onBindViewHolder never reads fields from
        // it because that holder type takes the other branch.
        if(items.get(position) == null)
            currentViewType = viewTypeLoading;

        return currentViewType;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        this.textSpeaker = TextSpeaker.getInstance(context);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == viewTypeItem) {
            View view = inflater.inflate(R.layout.item_recycler_tuvung, parent, false);
            viewHolder = new VocabularyViewHolder(view);
        } else if(viewType == viewTypeLoading) {
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }

        // Stays null only for a view type other than 0 or 1, which getItemViewType does not
        // return.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderData, int position) {
        if(holderData instanceof VocabularyViewHolder) {
            final Vocabulary vocab = items.get(position);
            final VocabularyViewHolder holder = (VocabularyViewHolder) holderData;

            final int id = vocab.getId();
            final int favorite = vocab.getFavorite();
            final String meaning = vocab.getMeaning();
            String meaningVi = vocab.getMeaningVi();

            if(meaning != null) {
                // Only the text before the first semicolon is shown, so "to leave; to depart"
                // displays "to leave", and a meaning with no semicolon shows whole.
                holder.meaningText.setText(meaning.split(";")[0]);
            }
            // MainActivity.language must be non-null here, since equals is called on it.
            if(MainActivity.language.equals("vi")){
                holder.meaningText.setTextColor(Color.parseColor("#607D8B"));
            }
            if(meaningVi != null) {
                // Visibility is set in both branches so a recycled row does not keep a stale
                // meaningVi line, and GONE also frees its space.
                holder.meaningViText.setVisibility(View.VISIBLE);
                holder.meaningViText.setText(meaningVi.split(";")[0]);
            } else {
                holder.meaningViText.setVisibility(View.GONE);
            }

            holder.wordText.setText(vocab.getWord());

            // The new listener is attached before the setChecked call below, so the programmatic
            // check reports to this row's id and vocab rather than to whatever the recycled holder
            // showed last. When the state does change, the callback rewrites the value the store
            // already holds.
            holder.favoriteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateFavorite(isChecked, id, vocab);
                }
            });

            holder.favoriteCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUndoSnackbar(holder, id, vocab);
                }
            });

            if(favorite == 1) {
                holder.favoriteCheck.setChecked(true);
            } else {
                holder.favoriteCheck.setChecked(false);
            }

            holder.speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    speakWord(vocab);
                    holder.speakButton.setBackgroundResource(R.drawable.ic_speack_orange);
                    // The Handler binds to the main looper because clicks arrive on the UI thread,
                    // and after 1500 ms it puts back the idle icon.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            holder.speakButton.setBackgroundResource(R.drawable.ic_speack_on);
                        }
                    };
                    handler.postDelayed(runnable, 1500);

                }
            });

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the vocabulary id, not the adapter position, to the listener.
                    listener.onIndex(id);
                }
            });
        } else if(holderData instanceof LoadingViewHolder) {
            LoadingViewHolder loadHolder = (LoadingViewHolder) holderData;
            loadHolder.progressBar.setIndeterminate(true);
        }
    }

    // Here are the view holders

    class VocabularyViewHolder extends RecyclerView.ViewHolder{

        CheckBox favoriteCheck;
        TextView wordText;
        TextView meaningText;
        Button speakButton;
        CardView cardView;
        LinearLayout contentLayout;
        TextView meaningViText;

        public VocabularyViewHolder(View view) {
            super(view);

            favoriteCheck = view.findViewById(R.id.cbYeuThich);
            wordText = view.findViewById(R.id.txtTuVung);
            meaningText = view.findViewById(R.id.txtNghia);
            speakButton = view.findViewById(R.id.btnSpeacker);
            cardView = view.findViewById(R.id.cardview);
            contentLayout = view.findViewById(R.id.linear_content);
            meaningViText = view.findViewById(R.id.txtNghiaVN);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    public void setLoadMoreListener(VoidCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws when it is unboxed. Passing false re-arms
     * the scroll check for the next load more.
     */
    public void setLoading(Boolean loading) {
        this.loading = loading;
    }
}
