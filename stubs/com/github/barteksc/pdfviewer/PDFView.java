/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry serves here (and whose
 * renderer, PdfiumAndroid, is native code). It reads the document with OpenPDF (served): the page count,
 * each page's size and text, and shows the pages one under another as white sheets with their text,
 * scrolled by dragging, telling its listeners of loading, page changes and scrolls as the library does.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private static final int GAP = 16;
    private final List<String[]> pageLines = new ArrayList<>();
    private final List<Float> pageRatios = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener onPageChangeListener;
    private OnPageScrollListener onPageScrollListener;
    private boolean swipeEnabled = true;
    private int currentPage = -1;
    private float scrollOffset;
    private float downY, lastY;
    private boolean dragging;
    private Configurator waitingForSize;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageLines.size();
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    /** The text that OpenPDF read from a page (from 0), line by line. */
    public String[] getPageText(int page) {
        return pageLines.get(page);
    }

    /** Scrolls so that the page (from 0) starts at the top. */
    public void jumpTo(int page) {
        float top = 0;
        for (int i = 0; i < page && i < pageLines.size(); i++) {
            top += pageHeight(i) + GAP;
        }
        scrollTo(top);
    }

    private float pageHeight(int page) {
        return getWidth() * pageRatios.get(page);
    }

    private float documentHeight() {
        float height = 0;
        for (int i = 0; i < pageLines.size(); i++) {
            height += pageHeight(i) + GAP;
        }
        return height;
    }

    private void scrollTo(float offset) {
        float max = Math.max(0, documentHeight() - getHeight());
        scrollOffset = Math.max(0, Math.min(offset, max));
        int page = 0;
        float top = 0, middle = scrollOffset + getHeight() / 2f;
        for (int i = 0; i < pageLines.size(); i++) {
            top += pageHeight(i) + GAP;
            if (middle < top) {
                page = i;
                break;
            }
            page = i;
        }
        if (onPageScrollListener != null) {
            onPageScrollListener.onPageScrolled(page, max == 0 ? 0 : scrollOffset / max);
        }
        showPage(page);
        invalidate();
    }

    private void showPage(int page) {
        if (page != currentPage && !pageLines.isEmpty()) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageLines.size());
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (waitingForSize != null && width > 0 && height > 0) {
            Configurator configurator = waitingForSize;
            waitingForSize = null;
            post(configurator::load);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        float top = -scrollOffset;
        float lineHeight = paint.getTextSize() * 1.4f;
        for (int i = 0; i < pageLines.size(); i++) {
            float height = pageHeight(i);
            if (top + height > 0 && top < getHeight()) {
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, top, getWidth(), top + height, paint);
                paint.setColor(Color.BLACK);
                float y = top + lineHeight;
                for (String line : pageLines.get(i)) {
                    if (y > top + height) {
                        break;
                    }
                    canvas.drawText(line, lineHeight / 2, y, paint);
                    y += lineHeight;
                }
            }
            top += height + GAP;
        }
    }

    /**
     * Only a vertical drag scrolls this view: there is no fling after release and no pinch zoom,
     * both of which AndroidPdfViewer handles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && swipeEnabled) {
                    scrollTo(scrollOffset + lastY - event.getY());
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** What the document is read from and how it is shown: set, then load(). */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener pageChangeListener;
        private OnPageScrollListener pageScrollListener;
        private boolean swipe = true;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            pageScrollListener = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        /** Annotations are not drawn: only each page's text is. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** There is no zoom, so a double tap does nothing more than a tap. */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        /** Pages are laid out one under another only. */
        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        /** Reads the document once the view is laid out with a size, then shows it and tells the listeners. */
        public void load() {
            if (getWidth() == 0 || getHeight() == 0) {
                waitingForSize = this;
                return;
            }
            onPageChangeListener = pageChangeListener;
            onPageScrollListener = pageScrollListener;
            swipeEnabled = swipe;
            List<String[]> lines = new ArrayList<>();
            List<Float> ratios = new ArrayList<>();
            // The document is read here on the calling thread, unlike the library, which decodes
            // it on a background task before it calls back.
            try {
                PdfReader reader = new PdfReader(file.getAbsolutePath());
                PdfTextExtractor extractor = new PdfTextExtractor(reader);
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    Rectangle size = reader.getPageSizeWithRotation(i);
                    ratios.add(size.getHeight() / size.getWidth());
                    lines.add(extractor.getTextFromPage(i).split("\n"));
                }
                reader.close();
            } catch (Exception e) {
                Log.e("PDFView", "cannot read " + file, e);
                return;
            }
            pageLines.clear();
            pageLines.addAll(lines);
            pageRatios.clear();
            pageRatios.addAll(ratios);
            currentPage = -1;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(lines.size());
            }
            jumpTo(Math.min(defaultPage, lines.size() - 1));
            showPage(Math.min(defaultPage, lines.size() - 1));
        }
    }
}
