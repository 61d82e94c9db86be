// Stand-in for achartengine (not served by any registry here): colour and width of one line.
package org.achartengine.renderer;

public class XYSeriesRenderer {
    public int color = 0xff0000ff;
    public float lineWidth = 1;

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
