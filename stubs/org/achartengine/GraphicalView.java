// Stand-in for achartengine (not served by any registry here): a view that draws each series of
// its dataset as a line within the renderer's axis ranges.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(renderer.backgroundColor);
        double xSpan = renderer.xMax - renderer.xMin, ySpan = renderer.yMax - renderer.yMin;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            paint.setColor(seriesRenderer.color);
            paint.setStrokeWidth(seriesRenderer.lineWidth);
            for (int i = 1; i < series.getItemCount(); i++) {
                canvas.drawLine((float) ((series.getX(i - 1) - renderer.xMin) / xSpan * getWidth()),
                        (float) ((renderer.yMax - series.getY(i - 1)) / ySpan * getHeight()),
                        (float) ((series.getX(i) - renderer.xMin) / xSpan * getWidth()),
                        (float) ((renderer.yMax - series.getY(i)) / ySpan * getHeight()), paint);
            }
        }
    }
}
