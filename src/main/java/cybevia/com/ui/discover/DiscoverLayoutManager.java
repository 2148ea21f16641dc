/*
 * Lays out exactly the first six adapter items in a 3x3 grid of squares sized from the
 * RecyclerView's width. Item 0 takes the top-left 2x2 block, and items 1 to 5 wrap around its
 * right and bottom edges.
 */
package cybevia.com.ui.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DiscoverLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if(getChildCount()>0){
            // Scrapping first lets a repeat layout reuse the views instead of adding them a second
            // time.
            detachAndScrapAttachedViews(recycler);
        }
        // Below six items the views stay scrapped, so nothing shows.
        if(getItemCount()<6){
            return;
        }
        //将RecyclerView宽度等分为3份，每块的宽度记为offset
        int offset = getWidth()/3;
        int left = 0;
        int top = 0;
        //仅布局前6个条目
        for(int i = 0;i < 6;i++){
            View view = recycler.getViewForPosition(i);
            addView(view);
            //测量View，考虑ItemDecoration和margin
            measureChildWithMargins(view,0,0);
            if(i==0){
                //第一个条目跨2行，宽高为offset的2倍
                layoutDecoratedWithMargins(view,left,top,left+offset*2,top+offset*2);
                left+=offset*2;
            }else{
                //宽高为offset的1倍；先沿右侧一列向下排，再沿底部一行向左排
                layoutDecoratedWithMargins(view,left,top,left+offset,top+offset);
                // With width 300 the offset is 100. Items 1 and 2 step down to the cells at
                // (200,0) and (200,100). From item 3 at (200,200) the cursor steps left, giving
                // items 4 and 5 at (100,200) and (0,200).
                if(i<=0||i>=3){
                    left-=offset;
                }else{
                    top+=offset;
                }
            }
        }
    }

}
