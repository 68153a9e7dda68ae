/*
 * Stand-in for the IndexableRecyclerView library's IndexableLayout (me.yokeyword, not served by Maven
 * Central): a RecyclerView whose items are grouped under the first letter of their (Chinese) index
 * text, with a letter title row per group, header blocks on top, and a letter bar on the right that
 * jumps to a group and shows the touched letter in a coloured bubble.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike the library's layout, this stub pins no group title row to the top while the list
 * scrolls: title rows scroll away with their items.
 */
public class IndexableLayout extends FrameLayout {
    /** Sort a letter group by nothing more than its letter (items keep the order they came in). */
    private static final int MODE_FAST = 0;
    /** Sort a letter group by the whole spelling of the index text. */
    private static final int MODE_ALL_LETTERS = 1;
    private static final String OTHERS = "#";
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private static Transliterator transliterator;
    private static boolean transliteratorTried;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final RowAdapter rowAdapter = new RowAdapter();
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> letterPositions = new LinkedHashMap<>();
    private IndexableAdapter adapter;
    private TextView overlay;
    private int compareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        LayoutParams barParams = new LayoutParams(dp(22), LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        addView(indexBar, barParams);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        rebuild();
    }

    /**
     * true sorts a letter group by its letter only, false by the whole spelling.
     */
    public void setFastCompare(boolean fastCompare) {
        setCompareMode(fastCompare ? MODE_FAST : MODE_ALL_LETTERS);
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    /**
     * Shows the touched letter of the index bar in a round bubble of this colour.
     */
    public void setOverlayStyle_MaterialDesign(int color) {
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setTextColor(Color.WHITE);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            overlay.setGravity(Gravity.CENTER);
            overlay.setVisibility(GONE);
            LayoutParams params = new LayoutParams(dp(64), dp(64));
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params.rightMargin = dp(40);
            addView(overlay, params);
        }
        GradientDrawable bubble = new GradientDrawable();
        bubble.setShape(GradientDrawable.OVAL);
        bubble.setColor(color);
        overlay.setBackground(bubble);
    }

    /**
     * Lets a surrounding SwipeRefreshLayout pull only when the list is at its top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView.canScrollVertically(direction);
    }

    /**
     * Lays the rows out again: the header blocks, then one title row per letter followed by that
     * letter's items, "#" (no Latin letter) last.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        rows.clear();
        letterPositions.clear();
        for (IndexableHeaderAdapter header : headerAdapters) {
            if (header.getIndex() != null && !letterPositions.containsKey(header.getIndex())) {
                letterPositions.put(header.getIndex(), rows.size());
            }
            if (header.getIndexTitle() != null && adapter != null) {
                rows.add(Row.title(header.getIndexTitle()));
            }
            List<Object> items = header.getDatas();
            if (items != null) {
                for (Object item : items) {
                    rows.add(Row.header(header, item));
                }
            }
        }
        List<IndexableEntity> datas = adapter == null ? null : adapter.getDatas();
        if (datas != null) {
            TreeMap<String, List<Keyed>> groups = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    if (a.equals(b)) {
                        return 0;
                    }
                    if (OTHERS.equals(a)) {
                        return 1;
                    }
                    if (OTHERS.equals(b)) {
                        return -1;
                    }
                    return a.compareTo(b);
                }
            });
            for (IndexableEntity entity : datas) {
                if (entity == null) {
                    continue;
                }
                String spelling = spell(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(spelling);
                char first = spelling.isEmpty() ? ' ' : spelling.charAt(0);
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHERS;
                List<Keyed> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(new Keyed(spelling, entity));
            }
            for (Map.Entry<String, List<Keyed>> group : groups.entrySet()) {
                List<Keyed> members = group.getValue();
                if (compareMode == MODE_ALL_LETTERS) {
                    Collections.sort(members, new Comparator<Keyed>() {
                        @Override
                        public int compare(Keyed a, Keyed b) {
                            return a.spelling.compareTo(b.spelling);
                        }
                    });
                }
                if (!letterPositions.containsKey(group.getKey())) {
                    letterPositions.put(group.getKey(), rows.size());
                }
                rows.add(Row.title(group.getKey()));
                for (Keyed member : members) {
                    rows.add(Row.content(member.entity));
                }
            }
        }
        rowAdapter.notifyDataSetChanged();
        indexBar.setLetters(new ArrayList<>(letterPositions.keySet()));
    }

    private void jumpTo(String letter) {
        Integer position = letterPositions.get(letter);
        if (position == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (overlay != null) {
            overlay.setText(letter);
            overlay.setVisibility(VISIBLE);
        }
    }

    private void hideOverlay() {
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
    }

    /**
     * The upper-case Latin spelling of the text without spaces ("张三" gives "ZHANGSAN"); where the
     * platform has no Han-to-Latin transliteration, the text itself in upper case.
     */
    private static String spell(String text) {
        if (text == null) {
            return "";
        }
        String spelling = text;
        Transliterator han = hanToLatin();
        if (han != null) {
            spelling = han.transliterate(text);
        }
        return spelling.replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
    }

    private static synchronized Transliterator hanToLatin() {
        if (!transliteratorTried) {
            transliteratorTried = true;
            // Han-to-Latin spelling is tried only on API 29 and up, where
            // android.icu.text.Transliterator is public. Below that level, or when the transform
            // cannot be made, Chinese text keeps its characters, so its first character is not A
            // to Z and every such item falls under "#". The library, by contrast, turns Chinese
            // into pinyin on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                } catch (RuntimeException e) {
                    transliterator = null;
                }
            }
        }
        return transliterator;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static class Keyed {
        final String spelling;
        final IndexableEntity entity;

        Keyed(String spelling, IndexableEntity entity) {
            this.spelling = spelling;
            this.entity = entity;
        }
    }

    private static class Row {
        int type;
        String title;
        Object item;
        IndexableHeaderAdapter header;

        static Row title(String title) {
            Row row = new Row();
            row.type = TYPE_TITLE;
            row.title = title;
            return row;
        }

        static Row content(Object item) {
            Row row = new Row();
            row.type = TYPE_CONTENT;
            row.item = item;
            return row;
        }

        static Row header(IndexableHeaderAdapter header, Object item) {
            Row row = new Row();
            row.type = header.getItemViewType();
            row.header = header;
            row.item = item;
            return row;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.item);
            } else {
                row.header.onBindContentViewHolder(holder, row.item);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /**
     * The column of letters on the right; touching or dragging over it jumps to that letter.
     */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> letters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#666666"));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    getResources().getDisplayMetrics()));
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            requestLayout();
            invalidate();
        }

        private int rowHeight() {
            return dp(16);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int wanted = rowHeight() * letters.size() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getDefaultSize(dp(22), widthMeasureSpec),
                    resolveSize(wanted, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float x = getWidth() / 2f;
            for (int i = 0; i < letters.size(); i++) {
                float baseline = getPaddingTop() + rowHeight() * i + rowHeight() / 2f
                        - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText(letters.get(i), x, baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int index = (int) ((event.getY() - getPaddingTop()) / rowHeight());
                    if (index >= 0 && index < letters.size()) {
                        jumpTo(letters.get(index));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hideOverlay();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
