/*
 * Static helpers for an app-update feature. They cover the downloaded APK's location and
 * completeness check, stream copying, a readable update summary, and XML attribute reads that fall
 * back to defaults. They also parse SVG-style path data into PathSegment commands, convert
 * elliptical arcs to cubic Béziers, run shell commands, and do color and dp conversions. Path
 * parsing flows parsePathData → nextStart to split at command letters → getFloats → extract to cut
 * out each number → copyFloatRange to trim the result. runCommands writes commands to an sh or su
 * process and drains both of its output streams on threads. No state is shared between calls; each
 * method works only on its arguments.
 */
package app.update.util;

import app.update.shell.CommandResult2;
import app.update.shell.StreamGobbler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.hiresearch.update.R;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CommonUtils {
    /**
     * Returns a new array of length endIndex - startIndex filled from startIndex. Past the end of
     * the source, the tail stays 0. It throws IllegalArgumentException when start > end, and
     * ArrayIndexOutOfBoundsException when start is below 0 or above the length. A start equal to
     * the length is allowed and yields all zeros.
     */
    public static float[] copyFloatRange(float[] floatArray, int startIndex, int endIndex) {
        if (startIndex > endIndex) {
            throw new IllegalArgumentException();
        }
        int arrayLength = floatArray.length;
        if (startIndex < 0 || startIndex > arrayLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copyRange = endIndex - startIndex;
        // Example: source length 3, start 1, end 5 gives copyRange 4 and copyLength min(4, 2) = 2,
        // so the result is [a1, a2, 0, 0].
        int copyLength = Math.min(copyRange, arrayLength - startIndex);
        float[] copy = new float[copyRange];
        System.arraycopy(floatArray, startIndex, copy, 0, copyLength);
        return copy;
    }

    /**
     * Copies in 8 KB chunks and overwrites any existing file. The finally block closes all three
     * streams, including the caller's input, whether the copy succeeds or throws. Close failures
     * are swallowed, but read and write IOExceptions still propagate.
     */
    public static void copyStreamToFile(InputStream input, String targetPath) throws IOException {
        File targetFile = new File(targetPath);
        BufferedInputStream bufferedInput = new BufferedInputStream(input);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = bufferedInput.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
        } finally {
            closeQuietly(output);
            closeQuietly(bufferedInput);
            closeQuietly(input);
        }
    }

    /**
     * The path is cacheDir + separator + the name from getApkFileName. Every URL that does not end
     * in .apk maps to the same temp.apk path.
     */
    public static File getDownloadFile(DownloadInfo downloadInfo) {
        String downloadUrl = downloadInfo.getVersionInfo().getDownloadUrl();
        String fileName = getApkFileName(downloadUrl);
        return new File(downloadInfo.getCacheDir().concat(File.separator + fileName));
    }

    /**
     * Only the Android resource namespace is checked, so unprefixed or otherwise-namespaced
     * attributes count as absent.
     */
    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    /**
     * The TypedArray is read only when the parser reports the attribute; otherwise defaultValue
     * comes back without index being used. The int and color variants below follow the same
     * pattern.
     */
    public static float getFloatAttribute(TypedArray typedArray, XmlPullParser parser, String attrName, int index, float defaultValue) {
        if (!hasAttribute(parser, attrName)) {
            return defaultValue;
        } else {
            return typedArray.getFloat(index, defaultValue);
        }
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser parser, String attrName, int index, int defaultValue) {
        if (!hasAttribute(parser, attrName)) {
            return defaultValue;
        } else {
            return typedArray.getInt(index, defaultValue);
        }
    }

    public static int getColorAttribute(TypedArray typedArray, XmlPullParser parser, String attrName, int index, int defaultValue) {
        if (!hasAttribute(parser, attrName)) {
            return defaultValue;
        } else {
            return typedArray.getColor(index, defaultValue);
        }
    }

    /**
     * Complete means the file exists and its byte length equals the expected size exactly. A
     * partial or larger file returns false, while an empty file counts as complete when the
     * expected size is 0.
     */
    public static boolean isDownloadComplete(DownloadInfo downloadInfo) {
        File file = getDownloadFile(downloadInfo);
        if (file.exists()) {
            return file.length() == downloadInfo.getSize();
        }
        return false;
    }

    /**
     * Null is ignored and any IOException from close is discarded. The method returns true in
     * every case, so the result carries no information.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException exception) {
            }
        }
        return true;
    }


    /**
     * One path command: type is the command letter and points holds its numeric arguments in
     * order, as produced by parsePathData.
     */
    public static class PathSegment {
        public float[] points;
        public char type;

        public PathSegment(char type, float[] points) {
            this.type = type;
            this.points = points;
        }

        /**
         * The copy gets its own points array, so later edits to one segment's points do not show
         * in the other.
         */
        public PathSegment(PathSegment p) {
            this.type = p.type;
            this.points = copyFloatRange(p.points, 0, p.points.length);
        }

        /**
         * Appends to path an elliptical arc from (x0,y0) to (x1,y1) as cubic Béziers, using the
         * SVG endpoint-to-center conversion. rx and ry are the radii, theta is the x-axis rotation
         * in degrees, and largeArc and sweep are the SVG flags. No moveTo is issued, so the path's
         * current point should already be (x0,y0).
         */
        public static void addArc(Path path, float x0, float y0, float x1, float y1,
                                   float rx, float ry, float theta,
                                   boolean largeArc, boolean sweep) {

            double thetaD = Math.toRadians((double) theta);
            double cosTheta = Math.cos(thetaD);
            double sinTheta = Math.sin(thetaD);

            // Inverse rotate and scale by rx and ry
            double x0p = (x0 * cosTheta + y0 * sinTheta) / rx;
            double y0p = (-x0 * sinTheta + y0 * cosTheta) / ry;
            double x1p = (x1 * cosTheta + y1 * sinTheta) / rx;
            double y1p = (-x1 * sinTheta + y1 * cosTheta) / ry;

            // Difference and midpoint of the transformed end points
            double dx = x0p - x1p;
            double dy = y0p - y1p;
            double midX = (x0p + x1p) / 2;
            double midY = (y0p + y1p) / 2;

            // d is the squared chord length once the ellipse is mapped to a unit circle. A center
            // exists only when d ≤ 4, that is, when the endpoints are at most a diameter apart.
            double d = (dx * dx + dy * dy);
            if (d == 0) {
                Log.w("PathParser", " Points are coincident");
                return; // Points are coincident
            }
            // discriminant is the squared ratio of the center's offset from the chord midpoint to
            // the chord length. Example: d = 2 gives 0.5 - 0.25 = 0.25 and s = 0.5, an offset of
            // √2·0.5 ≈ 0.707, which is the midpoint-to-center distance on a unit circle.
            double discriminant = 1 / d - 0.25;

            if (discriminant < 0) {
                Log.w("PathParser", "Points are too far apart " + d);
                // When the radii are too small, both are scaled by sqrt(d)/1.99999 and the arc is
                // retried. The recursive call's d becomes 1.99999² ≈ 3.99996, just under 4, so its
                // discriminant is non-negative.
                float adjust = (float) (Math.sqrt(d) / 1.99999);
                addArc(path, x0, y0, x1, y1, rx * adjust, ry * adjust,
                        theta, largeArc, sweep);
                return; // Points are too far apart
            }

            double s = Math.sqrt(discriminant);
            // The sign chooses between the two candidate centers: equal largeArc and sweep flags
            // place the center on one side of the chord, and differing flags place it on the
            // other.
            double centerX = midX + dy * s * (largeArc == sweep ? -1 : 1);
            double centerY = midY - dx * s * (largeArc == sweep ? -1 : 1);
            double ax = (x0p - centerX);
            double ay = (y0p - centerY);
            double bx = (x1p - centerX);
            double by = (y1p - centerY);

            // startAngle and sweepAngle are measured in unit-circle space. sweepAngle is then
            // shifted by a full turn until its sign matches sweep. Example: start 0, end -π/2,
            // sweep true → -π/2 becomes 3π/2.
            double startAngle = Math.atan2(ay, ax);
            double sweepAngle = Math.atan2(by, bx) - startAngle;
            if (sweep != (sweepAngle >= 0)) {
                if (sweepAngle > 0) {
                    sweepAngle -= 2 * Math.PI;
                } else {
                    sweepAngle += 2 * Math.PI;
                }
            }

            // Undoes the radius scaling and then the rotation, putting the center back into path
            // coordinates.
            centerX *= rx;
            centerY *= ry;
            double xp0 = centerX * cosTheta - centerY * sinTheta;
            double yp0 = centerX * sinTheta + centerY * cosTheta;
            // Uses one Bézier segment per 45 degrees of sweep or part of it. A sweep of 3π/2 gives
            // ceil(6) = 6 segments of π/4 each.
            int segments = (int) Math.ceil(
                    Math.abs(sweepAngle * 4 / Math.PI));

            double inverseCosTheta = Math.cos(thetaD);
            double inverseSinTheta = Math.sin(thetaD);
            double cosStart = Math.cos(startAngle);
            double sinStart = Math.sin(startAngle);

            double prevAngle = startAngle;
            double prevX = x0;
            double prevY = y0;
            // Derivative of the ellipse at the start of the current segment
            double prevDx = -rx * inverseCosTheta * sinStart - ry * inverseSinTheta * cosStart;
            double prevDy = ry * inverseCosTheta * cosStart - rx * inverseSinTheta * sinStart;
            // Angle step per segment; every segment covers the same angle.
            double sincSegAngle = sweepAngle / segments;
            for (int i = 0; i < segments; i++) {
                double nextAngle = prevAngle + sincSegAngle;
                double sinNextAngle = Math.sin(nextAngle);
                double cosNextAngle = Math.cos(nextAngle);
                // (xe1, ye1) is the segment's end point on the rotated ellipse, and (ep2, ep3) is
                // the ellipse's derivative at that angle.
                double xe1 = xp0 + rx * inverseCosTheta * cosNextAngle
                        - ry * inverseSinTheta * sinNextAngle;
                double ye1 = yp0 + rx * inverseSinTheta * cosNextAngle
                        + ry * inverseCosTheta * sinNextAngle;
                double ep2 = -rx * inverseCosTheta * sinNextAngle -
                        ry * inverseSinTheta * cosNextAngle;
                double ep3 = ry * inverseCosTheta * cosNextAngle -
                        rx * inverseSinTheta * sinNextAngle;
                double tanDiffover2 = Math.tan((nextAngle - prevAngle) / 2);
                // alpha is the tangent-length factor that approximates an elliptical arc of angle
                // Δ with one cubic. Example: Δ = π/4 gives tan(π/8)² ≈ 0.1716, √4.5147 ≈ 2.125,
                // (2.125 - 1)/3 ≈ 0.375, and × sin(π/4) → alpha ≈ 0.265.
                double alpha = Math.sin(nextAngle - prevAngle) *
                        (Math.sqrt(4 + 3 * tanDiffover2 * tanDiffover2) - 1) / 3;
                double x2 = xe1 - alpha * ep2;
                double y2 = ye1 - alpha * ep3;
                path.rLineTo(0, 0);
                // The first control point is the previous end plus alpha times its tangent, and
                // the second is this end minus alpha times this tangent.
                path.cubicTo((float) (prevX + alpha * prevDx), (float) (prevY + alpha * prevDy),
                        (float) x2, (float) y2, (float) xe1, (float) ye1);
                // This segment's end point and tangent become the next segment's start, so
                // consecutive curves meet with matching direction.
                prevAngle = nextAngle;
                prevDy = ep3;
                prevDx = ep2;
                prevX = xe1;
                prevY = ye1;
            }
        }
    }

    public static boolean isColorDark(int color) {
        // darkness is 1 minus the weighted luma 0.299R + 0.587G + 0.114B over 255, with alpha
        // ignored. Pure red gives 1 - 0.299 = 0.701, which is dark; grey 128 gives about 0.498,
        // which is light.
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }

    /**
     * The size uses 1024-based units at one decimal: 1536 bytes → 1.5KB and 5,000,000 → 4.8MB.
     * String.format follows the default locale, so the decimal mark may be a comma.
     */
    public static String getUpdateSummary(Context context, DownloadInfo downloadInfo) {
        String sizeSummary = "";
        long totalSize = downloadInfo.getSize();
        // A size of zero or less leaves sizeSummary empty, so the size line is dropped. When the
        // description is also empty, the result is the empty string.
        if(totalSize>0){
            if(totalSize<1024){
                sizeSummary = String.format("%.1fB", (double)totalSize);
            } else if(totalSize<1048576){
                sizeSummary = String.format("%.1fKB", (double)totalSize/1024);
            } else if(totalSize<1073741824){
                sizeSummary = String.format("%.1fMB", (double)totalSize/1048576);
            } else{
                sizeSummary = String.format("%.1fGB", (double)totalSize/1073741824);
            }
        }
        String updateContent = downloadInfo.getVersionInfo().getDescription();
        String summary = "";
        if (!TextUtils.isEmpty(sizeSummary)) {
            // The localized label, the size and a "\n\r" break come first, then the description.
            summary = context.getString(R.string.update_lab_new_version_size) + sizeSummary + "\n\r";
        }
        if (!TextUtils.isEmpty(updateContent)) {
            summary += updateContent;
        }
        return summary;
    }

    /**
     * Keeps the text after the last '/', only if it ends in ".apk" (case-sensitive).
     * ".../app-v2.apk" → "app-v2.apk", but "a.apk?x=1" or an empty URL → "temp.apk".
     */
    public static String getApkFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "temp.apk";
        }
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.endsWith(".apk")) {
            return name;
        }
        return "temp.apk";
    }

    /**
     * Cuts the string at each command letter, and each chunk becomes a PathSegment keyed by its
     * first character. Example "M10,20L30,40z": the loop emits "M10,20" and "L30,40", and the
     * check after the loop emits z. Null input returns null, and an empty string returns an empty
     * array.
     */
    public static PathSegment[] parsePathData(
            String pathData) {
        if (pathData == null) {
            return null;
        }
        int start = 0;
        int end = 1;

        List<PathSegment> list = new ArrayList<>();
        while (end < pathData.length()) {
            end = nextStart(pathData, end);
            String s = pathData.substring(start, end).trim();
            if (s.length() > 0) {
                float[] val = getFloats(s);
                char p = s.charAt(0);
                addNode(list, p, val);
            }

            start = end;
            end++;
        }
        // The loop exits with end one past start. If start is still inside the string, a final
        // one-character command was skipped by the loop and is added here with no points.
        if ((end - start) == 1 && start < pathData.length()) {
            // 找到路径中可以作为添加的坐标点对应的类型
            char p = pathData.charAt(start);
            // 设置为空的坐标点数组
            float[] floats = new float[]{};
            addNode(list, p, floats);
        }

        return list.toArray(new PathSegment[list.size()]);
    }

    private static void addNode(List<PathSegment> list, char cmd, float[] val) {
        // 将类型以及对应的坐标点数值列表添加到PathSegment中
        list.add(new PathSegment(cmd, val));
    }

    /**
     * results is sized by the chunk length, an upper bound on the number count, and is trimmed by
     * copyFloatRange. A malformed number becomes a RuntimeException carrying the chunk text.
     */
    private static float[] getFloats(String s) {
        // 首先，进行排除z、Z的线段类型判断
        if (s.charAt(0) == 'z' | s.charAt(0) == 'Z') {
            return new float[0];
        }
        try {
            float[] results = new float[s.length()];
            int count = 0;
            int startPosition = 1;
            int endPosition;

            int len = s.length();
            ParseResult result = new ParseResult();

            while (startPosition < len) {
                extract(s, startPosition, result);
                endPosition = result.endPosition;
                // Adjacent separators such as ", " make extract stop at its own start, so nothing
                // is parsed and the separator is skipped.
                if (startPosition < endPosition) {
                    results[count++] = Float.parseFloat(
                            s.substring(startPosition, endPosition));
                }
                // When extract stopped at '-' or a second '.', that character starts the next
                // number and is kept; a space or comma is stepped over instead. "L1.5.5-2" yields
                // 1.5, .5, -2.
                if (result.endWithNegOrDot) {
                    startPosition = endPosition;
                } else {
                    startPosition = endPosition + 1;
                }
            }

            return copyFloatRange(results, 0, count);
        } catch (NumberFormatException e) {
            throw new RuntimeException("error in parsing \"" + s + "\"", e);
        }
    }

    /**
     * Returns the index of the next ASCII letter at or after end, or the string length. e and E
     * are passed over so that an exponent like 1e-3 stays inside its chunk. (c - 'A') * (c - 'Z')
     * ≤ 0 holds exactly when c is in 'A'..'Z'.
     */
    private static int nextStart(String s, int end) {
        char c;
         // 将s中的字符进行依次遍历查看
        while (end < s.length()) {
            c = s.charAt(end);
            // 判断遍历到的字符c，是否是A~Za~z中的任意一个字母，如果是，退出循环，返回end
            // A = 65
            // Z = 90
            // a = 97
            // z = 122
            if (((c - 'A') * (c - 'Z') <= 0) || ((c - 'a') * (c - 'z') <= 0)) {
                if (c!='e' && c!='E') {
                    return end;
                }
            }
            end++;
        }
        return end;
    }

    /**
     * Finds where the number starting at start ends: at a space or comma, at a '-' that is neither
     * first nor right after e/E, or at a second '.'. For "2e-3,4" from 0, the '-' is accepted
     * after e and the scan stops at the comma, index 4.
     */
    private static void extract(String s, int start, ParseResult result) {
        // Now looking for ' ', ',', '.' or '-' from the start.
        int currentIndex = start;
        boolean endWithNegOrDot = false;
        boolean secondDot = false;
        boolean isExponential = false;
        boolean keepLooping = true;
        while (currentIndex < s.length() && keepLooping) {
            char currentChar = s.charAt(currentIndex);
            // 根据输入字符串的字符类型

            switch (currentChar) {
                case ' ':
                case ',':
                    isExponential = false;
                    keepLooping = false;
                    break;
                case 'e':
                case 'E':
                    isExponential = true;
                    break;
                case '-':
                    // 数字可能为负数的情况
                    // s.charAt(start)，即字符中第一位是否是-，如果不是-，currentIndex != start，代表是中间的负数
                    // 同时，e|E 后的-号不作为新数值的开头的负号
                    if (currentIndex != start && !isExponential) {
                        endWithNegOrDot = true;
                        keepLooping = false;
                    }
                    isExponential = false;
                    break;
                case '.':
                    // 数字为浮点数的情况
                    if (!secondDot) {
                        secondDot = true;
                    } else {
                        // 已经找到一个新的数字，可以将该数字提取出来了
                        endWithNegOrDot = true;
                        keepLooping = false;
                    }
                    isExponential = false;
                    break;
                default:
                    isExponential = false;
            }
            if (keepLooping) {
                currentIndex++;
            }
        }
        result.endPosition = currentIndex;
        result.endWithNegOrDot = endWithNegOrDot;
    }

    /**
     * Reused across extract calls within one getFloats call to return both the end index and the
     * stop kind.
     */
    private static class ParseResult {
        int endPosition;
        boolean endWithNegOrDot;

        ParseResult() {
        }
    }


    /**
     * 执行shell命令
     *
     * @param commands 命令数组
     * @param isRoot   是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     */
    public static CommandResult2 runCommands(String[] commands,
                                             boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 when the process cannot be started or anything throws before waitFor returns,
        // so -1 is also the failure code.
        int result = -1;
        // Null or empty input returns immediately with no messages and starts no process.
        if (commands == null || commands.length == 0) {
            return new CommandResult2(-1, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder resultMsg = null;
        StringBuilder errorMsg=null;
        DataOutputStream os = null;
        try {
            // Starts su when root is requested and sh otherwise. Each non-null command is written
            // with a newline, and the final exit makes the shell end after the last one so waitFor
            // can return.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            os.writeBytes("exit\n");
            os.flush();

            // Both output pipes go to threads started before waitFor. A child whose output pipe
            // fills up and is never read cannot finish. When the messages are wanted, the threads
            // keep the output for them instead of echoing it.
            ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
            ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
            Thread error = new StreamGobbler(process.getErrorStream(), isNeedResultMsg ? new PrintStream(errBytes) : System.err);
            Thread out = new StreamGobbler(process.getInputStream(), isNeedResultMsg ? new PrintStream(outBytes) : System.out);
            error.start();
            out.start();

            // After that exit line, the shell's status is the status of the last command it ran.
            result = process.waitFor();

            // join threads 
            error.join();
            out.join();

            // Lines are appended without separators, so multi-line output comes back as one
            // string. Both messages stay null when not requested.
            if (isNeedResultMsg) {
                resultMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(outBytes.toByteArray())));
                errorResult = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errBytes.toByteArray())));
                String s;
                while ((s = successResult.readLine()) != null) {
                    resultMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The process is destroyed on every path, after the streams are closed.
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult2(result, resultMsg == null ? null : resultMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * A null command is skipped by runCommands, so the shell only runs exit.
     */
    public static CommandResult2 runCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
        return runCommands(new String[] {command}, isRoot, isNeedResultMsg);
    }

    /**
     * Uses the theme-less Resources.getColor(int).
     */
    public static int getColor2(Context context, int res) {
        return context.getResources().getColor(res);
    }
    /**
     * dp 转为 px
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results to nearest: 3dp at density 1.5
        // → 4.5 + 0.5 → 5.
        return (int) ((float) dp * density + 0.5F);
    }

    /**
     * Inflates the icon, shows it in imageView, then sets fillColor on each VectorIconPath the
     * renderer lists under pathName. An unknown pathName leaves every fill unchanged.
     */
    public static void setVectorPathFill(Context context, ImageView imageView,
                                  int drawableRes, int color, String pathName) {
        VectorIcon vectorIcon = VectorIcon.create(context.getResources(), drawableRes, null);
        vectorIcon.tintEnabled = false;
        imageView.setImageDrawable(vectorIcon);
        List<VectorIcon.VectorIconPath> tempPaths = new ArrayList<>();
        List list = vectorIcon.state.renderer.pathMap.get(pathName);
        if (list != null) {
            Iterator it = list.iterator();

            while (it.hasNext()) {
                Object p = it.next();
                // The exact class match skips subclasses and any other object types stored under
                // the same name.
                if (p.getClass().equals(VectorIcon.VectorIconPath.class)) {
                    tempPaths.add((VectorIcon.VectorIconPath) p);
                }
            }
        }

        Iterator iterator = tempPaths.iterator();

        while (iterator.hasNext()) {
            VectorIcon.VectorIconPath path = (VectorIcon.VectorIconPath) iterator.next();
            path.fillColor = color;
        }
    }
}
