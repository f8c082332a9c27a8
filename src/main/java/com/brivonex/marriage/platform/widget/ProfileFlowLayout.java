/*
 * Flow layout that wraps tag TextViews onto rows. setData stores the tags and display options,
 * removes the old children and adds one TextView per tag. onMeasure walks the children left to
 * right and starts a new row whenever the next child plus its margins would pass the available
 * width, adding row heights only up to maxLines. onLayout splits the rows again, stores them in
 * lines and lineHeights, and places each child at a running left and top. selectedTags is never
 * written by this class itself; getSelectTag only reads and joins it.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.brivonex.marriage.platform.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileFlowLayout extends ViewGroup {

    /**
     * This holds the list from the latest setData call, and addTagViews reads it.
     */
    private List<String> tags;

    /**
     * setData assigns this before addTagViews uses it to create the tag views.
     */
    private Context context;
    /** 被选中的标签名内容 */
    public List<String> selectedTags = new ArrayList<String>();

    private boolean selectable = true;

    /** 设置标签的字体大小 */
    private int textSize = -1;

    /** 测量时最多计算的行数 */
    private int maxLines = 1000;

    /** 按行存放所有子View */
    private List<List<View>> lines = new ArrayList<List<View>>();
    /** 存放所有行高 */
    private List<Integer> lineHeights = new ArrayList<Integer>();

    /**
     * 自定义标签流式布局
     */
    public ProfileFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These overrides supply MarginLayoutParams, because onMeasure and onLayout cast each child's
     * params to that type.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MATCH_PARENT in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    /**
     * 测量ViewGroup及其子View的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size this call records is overwritten by the setMeasuredDimension call at the end of
        // the method.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This width is the wrap limit in every mode. Only an EXACTLY spec keeps it as the final
        // width; otherwise the widest row is used.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        // Counts the rows reached so far, starting at the first, and is compared with maxLines.
        int lineNum = 1;
        // With no children the loop never runs and width and height stay 0, so a non-EXACTLY
        // layout measures as 0 by 0.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Padding of 6dp horizontal and 3dp vertical is forced on every child before it is
            // measured, replacing any padding the child already had.
            childView.setPadding(DisplayLess.$dp2px(6),DisplayLess.$dp2px(3),DisplayLess.$dp2px(6),DisplayLess.$dp2px(3));
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // 获取childView的margin值
            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + params.leftMargin
                    + params.rightMargin;
            int childHeight = childView.getMeasuredHeight() + params.topMargin
                    + params.bottomMargin;
            // 判断是否换行
            if (lineWidth + childWidth > selfWidth) { // 换行
                lineNum++;
                // Within maxLines, the finished row's width and height are banked and the new row
                // starts with this child. Past the limit, the child takes the current row's
                // values, so no more height is added. For example, with maxLines 1 and three 50px
                // children in 80px, the second and third children both exceed the limit, and the
                // result is one row's height.
                if (maxLines >= lineNum) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;// 高度=之前的行高加上这一行的行高
                    lineHeight = childHeight; // 换行了,设置新的行高
                } else {
                    childWidth = lineWidth;
                    childHeight = lineHeight;
                }

                lineWidth = childWidth;// 换行了,从新开始设置宽
            } else { // 不换行
                lineWidth += childWidth;// 不断累加宽度
                lineHeight = Math.max(lineHeight, childHeight);// 取view的最大高度用于设置行高
            }

            // 遍历至最后一个childView
            if (i == childCount - 1) {
                // 之前的最大值加上这个
                width = Math.max(width, lineWidth);
                // 最后一行的行高也要累加
                height += lineHeight;
            }

        }

        // 设置ViewGroup自身的大小
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? selfWidth : width,
                heightMode == MeasureSpec.EXACTLY ? selfHeight : height);
    }

    /**
     * 调用所有子View的layout()方法,每个子View的mLeft、mTop、mRight、mBottom这些属性将会被确定
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清空之前的数据
        lines.clear();
        lineHeights.clear();
        // Row breaks are recomputed here against the final width, and this pass applies no
        // maxLines limit, so every child gets a row.
        int selfWidth = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // 临时存储每行的子View
        List<View> lineViews = new ArrayList<View>();
        // 遍历所有子View，得到每行的子View
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) childView
                    .getLayoutParams();

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // A child that would overflow closes the current row first. If it is the very first
            // child, the closed row is empty with height 0, which adds nothing to the top offset.
            if (childWidth + params.leftMargin + params.rightMargin
                    + lineWidth > selfWidth) {// 换行
                lineHeights.add(lineHeight); // 记录之前的行高属性
                lines.add(lineViews); // 记录当行的所有子View
                lineWidth = 0;
                lineViews = new ArrayList<View>(); // 开始记录新的一行，把之前的抛弃，即等于换行
            }

            lineWidth += childWidth + params.leftMargin + params.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
            lineViews.add(childView);// 记录当前的childView
        }

        // The last row is still open after the loop, so it is recorded here. With no children this
        // records one empty row of height 0.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int curL = 0;
        int curT = 0;

        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            // 当前行的所有子View
            List<View> childViews = lines.get(i);
            lineHeight = lineHeights.get(i);
            // 遍历当前行所有子View
            for (int j = 0; j < childViews.size(); j++) {
                View childView = childViews.get(j);
                // 判断子View是否已经被Gone掉
                if (childView.getVisibility() == View.GONE) {
                    // GONE children receive no position and do not advance curL.
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) childView
                        .getLayoutParams();
                // 计算childView的left,top,right,bottom
                int left = curL + lp.leftMargin;
                int top = curT + lp.topMargin;

                // 对子View进行布局
                childView.layout(left, top,
                        left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
                // Advances by the child's width plus both margins, so the next child's left margin
                // begins after this child's right margin.
                curL += childView.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }

            // Each row starts again at the left edge, one row height lower. For example, rows of
            // height 40 and 30 put the third row's top at 70.
            curL = 0;
            curT += lineHeight;
        }
    }

    /**
     * 添加标签视图
     */
    private void addTagViews() {
        // Builds one TextView per tag with 5dp/2dp margins. A null list adds nothing.
        if(tags!=null) {
            for (String tagName : tags) {
                TextView tagView = new TextView(context);
                MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DisplayLess.$dp2px(5),DisplayLess.$dp2px(2),DisplayLess.$dp2px(5),DisplayLess.$dp2px(2));
                tagView.setLayoutParams(layoutParams);
                tagView.setText(tagName);
                // A textSize of 0 or less keeps the TextView's default size, and a positive value
                // is applied in sp.
                if (textSize > 0) {
                    tagView.setTextSize(textSize);
                }
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.profile_item);
                this.addView(tagView);
            }
        }
    }

    /**
     * 填充标签数据
     * @param textSize 字体大小
     */
    public void setData(List<String> tags, boolean selectable, int textSize, int maxLines, Context context) {
        // Tags are only shown through this call, because it supplies the context that addTagViews
        // creates views from.
        this.context = context;
        this.tags = tags;
        this.selectable = selectable;
        this.textSize = textSize;
        this.maxLines = maxLines;
        try{
            System.out.println("dataSize:"+tags.size());
        } catch (Exception e){
            e.printStackTrace();
        }
        // 清空之前的数据
        lines.clear();
        lineHeights.clear();
        // Old tag views are removed before the new ones are added, so each call replaces the tags
        // rather than appending to them.
        removeAllViews();
        addTagViews();
    }

    public void setTags(List<String> tags, boolean selectable, int textSize, int maxLines, Context context) {
        setData(tags, selectable, textSize, maxLines, context);
    }

    /**
     * 获得被选中标签
     */
    public String getSelectTag() {
        // Returns an empty string when nothing is selected. Otherwise it returns the selected tags
        // in list order, so [a, b] gives a-b.
        String selectedTag="";
        if (selectedTags.size() > 0) {
            selectedTag = joinTags(selectedTags);
        }
        return selectedTag;
    }

    /**
     * 用"-"连接标签
     */
    public String joinTags(List<String> tags) {
        // A null list or an empty list both give an empty string. Every tag after the first gets a
        // leading hyphen, so [x, y, z] gives x-y-z.
        String label="";
        if (tags != null) {
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0, j = tags.size(); i < j; i++) {
                if (i == 0) {
                    sBuffer.append(tags.get(i));
                } else {
                    sBuffer.append("-" + tags.get(i));
                }

            }
            label = sBuffer.toString();
        }
        return label;
    }
}
