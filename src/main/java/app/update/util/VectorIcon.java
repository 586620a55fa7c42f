/*
 * Parses a vector drawable resource into filled Android Paths and draws them scaled into the
 * drawable bounds. create reads size and viewport from the vector tag and name, fill and path data
 * from each path tag; toPath and addCommand turn parsed segments into a Path. The parsed data
 * lives in a VectorIconState that the drawable only references. draw applies either the tint or
 * the color filter, plus the drawable alpha, to every path in document order.
 */
package app.update.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 矢量图标：读取 vector 资源中的 path（名称、填充色、路径数据），各 path 的填充色可单独修改。
 * group 的变换不读取。
 */
public class VectorIcon extends Drawable {
    // attribute ids in ascending order, as obtainAttributes requires
    private static final int[] VECTOR_ATTRS = {android.R.attr.height, android.R.attr.width,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    /**
     * Attribute indexes follow this array: 0 name, 1 fillColor, 2 pathData, as create reads them.
     */
    private static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData};

    /**
     * Held by reference, so icons built on one state share their paths, and a fillColor changed
     * through one shows in all of them.
     */
    public final VectorIconState state;

    /** 为 false 时不使用着色，按各 path 自己的填充色绘制 */
    public boolean tintEnabled = true;

    /**
     * Set by setTintList and used only while tintEnabled is true. Otherwise draw uses colorFilter,
     * which may be null for no filter.
     */
    public ColorFilter tintFilter;

    public ColorFilter colorFilter;

    /**
     * Its alpha is the drawable alpha from setAlpha. draw overwrites it for each path and restores
     * it afterwards.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VectorIcon(VectorIconState state) {
        this.state = state;
    }

    public static VectorIcon create(Resources res, int resId, Resources.Theme theme) {
        VectorIconState state = new VectorIconState();
        // Every start tag is visited regardless of nesting, so paths inside groups are collected
        // too. A second vector tag would overwrite the sizes read from the first.
        try (XmlResourceParser parser = res.getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    TypedArray a = obtain(res, theme, attrs, VECTOR_ATTRS);
                    // Sizes are read in pixels with 0 as the default. They come before the
                    // viewport because they are passed as its fallback values.
                    state.height = a.getDimension(0, 0);
                    state.width = a.getDimension(1, 0);
                    state.renderer.viewportWidth = CommonUtils.getFloatAttribute(a, parser, "viewportWidth", 2, state.width);
                    state.renderer.viewportHeight = CommonUtils.getFloatAttribute(a, parser, "viewportHeight", 3, state.height);
                    a.recycle();
                } else if ("path".equals(parser.getName())) {
                    TypedArray a = obtain(res, theme, attrs, PATH_ATTRS);
                    // A path without a name gets null and is kept only in the ordered list, not in
                    // pathMap. Color.TRANSPARENT is passed as the fill default.
                    VectorIconPath path = new VectorIconPath(a.getString(0),
                            CommonUtils.getColorAttribute(a, parser, "fillColor", 1, Color.TRANSPARENT),
                            toPath(CommonUtils.parsePathData(a.getString(2))));
                    a.recycle();
                    state.renderer.add(path);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and read failures become the unchecked Resources.NotFoundException, carrying
            // the resource id and the cause's message.
            throw new Resources.NotFoundException("vector icon " + resId + ": " + e.getMessage());
        }
        return new VectorIcon(state);
    }

    private static TypedArray obtain(Resources res, Resources.Theme theme, AttributeSet attrs, int[] ids) {
        // Without a theme, attributes are read straight from the XML, so theme attribute
        // references are not resolved.
        return theme == null ? res.obtainAttributes(attrs, ids) : theme.obtainStyledAttributes(attrs, ids, 0, 0);
    }

    /**
     * Builds the path of SVG path segments; lower-case commands are relative to the current point.
     */
    static Path toPath(CommonUtils.PathSegment[] segments) {
        Path path = new Path();
        // current point, last control point, start of the current sub-path
        float[] c = new float[6];
        // Starting from 'm' means a leading s or t finds no earlier curve, so its first control
        // point is the current point.
        char previous = 'm';
        // A null segment array yields an empty Path.
        if (segments != null) {
            for (CommonUtils.PathSegment segment : segments) {
                addCommand(path, c, previous, segment.type, segment.points);
                previous = segment.type;
            }
        }
        return path;
    }

    private static void addCommand(Path path, float[] c, char previous, char cmd, float[] v) {
        // The shared state is copied into locals and written back at the end, so each segment
        // starts where the previous one stopped.
        float x = c[0], y = c[1], cx = c[2], cy = c[3], sx = c[4], sy = c[5];
        // Close ends the sub-path and moves to its start, so the next relative command is measured
        // from there. The control point is reset to that start too.
        if (cmd == 'z' || cmd == 'Z') {
            path.close();
            path.moveTo(sx, sy);
            c[0] = c[2] = sx;
            c[1] = c[3] = sy;
            return;
        }
        // These are the values consumed per repetition: 1 for h and v, 6 for c, 4 for s and q, 7
        // for a, and 2 otherwise. Leftovers short of a group are ignored; for example, l with 5
        // values draws two lines and drops the fifth value.
        int inc = "hHvV".indexOf(cmd) >= 0 ? 1 : "cC".indexOf(cmd) >= 0 ? 6 : "sSqQ".indexOf(cmd) >= 0 ? 4
                : "aA".indexOf(cmd) >= 0 ? 7 : 2;
        for (int k = 0; k + inc <= v.length; k += inc) {
            // Recomputed on each repetition because previous becomes cmd below, so a repeated s or
            // t keeps reflecting its own last control point.
            boolean smoothCubic = "cCsS".indexOf(previous) >= 0;
            boolean smoothQuad = "qQtT".indexOf(previous) >= 0;
            switch (cmd) {
                // Only the first pair moves and sets the sub-path start; later pairs draw lines.
                // Example: m 10 10 5 0 from (0,0) moves to (10,10), draws a line to (15,10), and
                // the start stays (10,10).
                case 'm':
                    x += v[k]; y += v[k + 1];
                    if (k > 0) { path.rLineTo(v[k], v[k + 1]); } else { path.rMoveTo(v[k], v[k + 1]); sx = x; sy = y; }
                    break;
                case 'M':
                    x = v[k]; y = v[k + 1];
                    if (k > 0) { path.lineTo(x, y); } else { path.moveTo(x, y); sx = x; sy = y; }
                    break;
                case 'l': path.rLineTo(v[k], v[k + 1]); x += v[k]; y += v[k + 1]; break;
                case 'L': path.lineTo(v[k], v[k + 1]); x = v[k]; y = v[k + 1]; break;
                case 'h': path.rLineTo(v[k], 0); x += v[k]; break;
                case 'H': path.lineTo(v[k], y); x = v[k]; break;
                case 'v': path.rLineTo(0, v[k]); y += v[k]; break;
                case 'V': path.lineTo(x, v[k]); y = v[k]; break;
                case 'c':
                    path.rCubicTo(v[k], v[k + 1], v[k + 2], v[k + 3], v[k + 4], v[k + 5]);
                    cx = x + v[k + 2]; cy = y + v[k + 3]; x += v[k + 4]; y += v[k + 5];
                    break;
                case 'C':
                    path.cubicTo(v[k], v[k + 1], v[k + 2], v[k + 3], v[k + 4], v[k + 5]);
                    cx = v[k + 2]; cy = v[k + 3]; x = v[k + 4]; y = v[k + 5];
                    break;
                // The reflection is written as an offset. A current point of (10,10) and a last
                // control of (8,6) give (2,4), which is the reflected point (12,14) relative to
                // the current point. With no preceding curve the offset is zero.
                case 's':
                    path.rCubicTo(smoothCubic ? x - cx : 0, smoothCubic ? y - cy : 0, v[k], v[k + 1], v[k + 2], v[k + 3]);
                    cx = x + v[k]; cy = y + v[k + 1]; x += v[k + 2]; y += v[k + 3];
                    break;
                case 'S':
                    // Absolute form of the same reflection, 2x - cx: with the numbers above it
                    // gives (12,14), and with no preceding curve it gives the current point.
                    path.cubicTo(smoothCubic ? 2 * x - cx : x, smoothCubic ? 2 * y - cy : y, v[k], v[k + 1], v[k + 2], v[k + 3]);
                    cx = v[k]; cy = v[k + 1]; x = v[k + 2]; y = v[k + 3];
                    break;
                case 'q':
                    path.rQuadTo(v[k], v[k + 1], v[k + 2], v[k + 3]);
                    cx = x + v[k]; cy = y + v[k + 1]; x += v[k + 2]; y += v[k + 3];
                    break;
                case 'Q':
                    path.quadTo(v[k], v[k + 1], v[k + 2], v[k + 3]);
                    cx = v[k]; cy = v[k + 1]; x = v[k + 2]; y = v[k + 3];
                    break;
                case 't': {
                    // Same reflection for quadratics. cx and cy keep the absolute control point so
                    // that a following t can reflect it again.
                    float rx = smoothQuad ? x - cx : 0;
                    float ry = smoothQuad ? y - cy : 0;
                    path.rQuadTo(rx, ry, v[k], v[k + 1]);
                    cx = x + rx; cy = y + ry; x += v[k]; y += v[k + 1];
                    break;
                }
                case 'T': {
                    float rx = smoothQuad ? 2 * x - cx : x;
                    float ry = smoothQuad ? 2 * y - cy : y;
                    path.quadTo(rx, ry, v[k], v[k + 1]);
                    cx = rx; cy = ry; x = v[k]; y = v[k + 1];
                    break;
                }
                case 'a':
                case 'A': {
                    // The values are rx, ry, rotation, large-arc flag, sweep flag, then the end
                    // point. A nonzero flag counts as true, and the control point is set to the
                    // end point.
                    float ex = cmd == 'a' ? x + v[k + 5] : v[k + 5];
                    float ey = cmd == 'a' ? y + v[k + 6] : v[k + 6];
                    CommonUtils.PathSegment.addArc(path, x, y, ex, ey, v[k], v[k + 1], v[k + 2], v[k + 3] != 0, v[k + 4] != 0);
                    x = cx = ex; y = cy = ey;
                    break;
                }
                // Unknown letters consume values in groups of 2 but draw nothing and leave the
                // point unchanged.
                default:
                    break;
            }
            previous = cmd;
        }
        c[0] = x; c[1] = y; c[2] = cx; c[3] = cy; c[4] = sx; c[5] = sy;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        VectorIconRenderer renderer = state.renderer;
        // Empty bounds or a non-positive viewport draw nothing, which also keeps the scale below
        // from dividing by zero.
        if (bounds.isEmpty() || renderer.viewportWidth <= 0 || renderer.viewportHeight <= 0) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Maps viewport units onto the bounds: a 24-unit viewport in 48-pixel bounds scales by 2.
        canvas.scale(bounds.width() / renderer.viewportWidth, bounds.height() / renderer.viewportHeight);
        paint.setColorFilter(tintEnabled && tintFilter != null ? tintFilter : colorFilter);
        // setColor replaces the paint alpha, so the drawable alpha is saved here, multiplied into
        // each fill, and restored after the loop. Example: a fill alpha of 128 with a drawable
        // alpha of 128 draws at 64.
        int alpha = paint.getAlpha();
        for (VectorIconPath path : renderer.paths) {
            paint.setColor(path.fillColor);
            paint.setAlpha(Color.alpha(path.fillColor) * alpha / 255);
            canvas.drawPath(path.path, paint);
        }
        paint.setAlpha(alpha);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // The color is picked once, for the current getState(). SRC_IN keeps each path's shape and
        // coverage but replaces its color. A null list clears the tint, so draw falls back to
        // colorFilter.
        tintFilter = tint == null ? null
                : new PorterDuffColorFilter(tint.getColorForState(getState(), tint.getDefaultColor()), PorterDuff.Mode.SRC_IN);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The float size is truncated, so 24.75 pixels reports 24.
        return (int) state.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) state.height;
    }

    public static class VectorIconState {
        public float width;
        public float height;
        public final VectorIconRenderer renderer = new VectorIconRenderer();
    }

    public static class VectorIconRenderer {
        public float viewportWidth;
        public float viewportHeight;
        /**
         * Kept in the order the path tags appear, which is also the drawing order, so later paths
         * paint over earlier ones.
         */
        public final List<VectorIconPath> paths = new ArrayList<>();
        /** path 名称到同名 path 列表 */
        public final Map<String, List<VectorIconPath>> pathMap = new HashMap<>();

        /**
         * Every path goes into paths. A named path is also appended to the list for its name, so
         * several paths sharing a name can be recolored together through pathMap.
         */
        void add(VectorIconPath path) {
            paths.add(path);
            if (path.name != null) {
                List<VectorIconPath> named = pathMap.get(path.name);
                if (named == null) {
                    named = new ArrayList<>();
                    pathMap.put(path.name, named);
                }
                named.add(path);
            }
        }
    }

    public static class VectorIconPath {
        public final String name;
        /**
         * A mutable ARGB value read on every draw, so a change shows on the next draw of the
         * drawable.
         */
        public int fillColor;
        public final Path path;

        public VectorIconPath(String name, int fillColor, Path path) {
            this.name = name;
            this.fillColor = fillColor;
            this.path = path;
        }
    }
}
