// Stand-in for achartengine (not served by any registry here): keeps the axis ranges, background
// and per-series renderers that GraphicalView draws with; the other settings are accepted and
// not drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    public double xMin, xMax = 1, yMin, yMax = 1;
    public int backgroundColor;
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(Math.min(index, renderers.size() - 1));
    }

    public void setXAxisMin(double v) {
        xMin = v;
    }

    public void setXAxisMax(double v) {
        xMax = v;
    }

    public void setYAxisMin(double v) {
        yMin = v;
    }

    public void setYAxisMax(double v) {
        yMax = v;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setChartTitle(String title) {
    }

    public void setAxesColor(int color) {
    }

    public void setLabelsColor(int color) {
    }

    public void setShowGrid(boolean show) {
    }

    public void setGridColor(int color) {
    }

    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    public void setMarginsColor(int color) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setPointSize(float size) {
    }

    public void setShowLegend(boolean show) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }
}
