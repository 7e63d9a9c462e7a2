/*
 * Renders each filter group as a title followed by rows of up to four tag buttons, and toggles the
 * tags' isCheck flags on tap. convert rebuilds the rows from scratch on every bind and reads each
 * button's selected state straight from its BQBean. A tap goes through clickItem, which edits the
 * group's list in place, and notifyDataSetChanged then redraws so the new flags show. The type
 * given at construction decides whether a group keeps one checked tag (type 1) or many (any other
 * value, including the default 0 from the three-argument constructor).
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.bean.BQListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器：筛选条件分组列表，每组标签按每行四个排列
 */
public class ScreenAdapter extends CommonAdapter<BQListBean> {

    Context contextData;
    /**
     * Selection mode: 1 keeps at most one checked tag per group, any other value lets each tag
     * toggle on its own.
     */
    private int type;
    public List<BQListBean> datas;
    /**
     * Holds the tag list of the group bound most recently and is overwritten on each convert call,
     * so the click handlers pass bqListBean.getList() instead of this field.
     */
    private List<BQBean> list = new ArrayList<>();

    public ScreenAdapter(Context context, List<BQListBean> datas, int itemLayoutId){
        super(context, datas, itemLayoutId);
        contextData = context;
        this.datas = datas;
    }

    public ScreenAdapter(Context context,List<BQListBean> datas,int itemLayoutId,int type){
        super(context,datas,itemLayoutId);
        contextData = context;
        this.datas = datas;
        this.type=type;
    }

    @Override
    public void convert(ViewHolder holder, BQListBean bqListBean) {
        //分组名称
        ((TextView)holder.getView(R.id.item_bq_text)).setText(bqListBean.getName());
        LinearLayout add_shopping_item = holder.getView(R.id.add_shoping_item);
        // Rows are added by hand, so a recycled item view must be emptied first or it would still
        // show the previous group's rows.
        add_shopping_item.removeAllViews();
        //按每行四个标签逐行加入布局
        list = bqListBean.getList();
        // yu is how many tags sit in a partial last row and con is that row's index; for example 6
        // tags give yu=2 and con=1, so row 1 shows two tags and hides the other two.
        int yu=list.size()%4;
        int con=list.size()/4;
        // (n+3)/4 rounds up: 6 tags make 2 rows, 8 tags also make 2, and an empty group makes
        // none.
        for (int i = 0; i < (list.size()+3)/4; i++) {
            View view = View.inflate(contextData, R.layout.item_category_three,null); ;
            TextView item_1 = (TextView) view.findViewById(R.id.item_two_1);
            TextView item_2=(TextView) view.findViewById(R.id.item_two_2);
            TextView item_3=(TextView) view.findViewById(R.id.item_two_3);
            TextView item_4=(TextView) view.findViewById(R.id.item_two_4);
            final BQBean item1=list.get(i*4);
            item_1.setText(item1.getDictName());
            if(item1.getIsCheck()==1){
                item_1.setSelected(true);
            }else{
                item_1.setSelected(false);
            }
            item_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickItem(item1,bqListBean.getList());
                    notifyDataSetChanged();
                }
            });
            // INVISIBLE keeps the empty slots' space in the row, and taking this branch means no
            // BQBean past the end of the list is read.
            if(yu==1&&con==i){
                item_2.setVisibility(View.INVISIBLE);
                item_3.setVisibility(View.INVISIBLE);
                item_4.setVisibility(View.INVISIBLE);
            }else{
                final BQBean item2=list.get(i*4+1);
                item_2.setText(item2.getDictName());
                if(item2.getIsCheck()==1){
                    item_2.setSelected(true);
                }else{
                    item_2.setSelected(false);
                }
                item_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickItem(item2,bqListBean.getList());
                        notifyDataSetChanged();
                    }
                });

                if(yu==2&&con==i){
                    item_3.setVisibility(View.INVISIBLE);
                    item_4.setVisibility(View.INVISIBLE);
                }else{
                    final BQBean item3=list.get(i*4+2);
                    item_3.setText(item3.getDictName());
                    if(item3.getIsCheck()==1){
                        item_3.setSelected(true);
                    }else{
                        item_3.setSelected(false);
                    }
                    item_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickItem(item3,bqListBean.getList());
                            notifyDataSetChanged();
                        }
                    });
                    if(yu==3&&con==i){
                        item_4.setVisibility(View.INVISIBLE);
                    }else{
                        final BQBean item4=list.get(i*4+3);
                        item_4.setText(item4.getDictName());
                        if(item4.getIsCheck()==1){
                            item_4.setSelected(true);
                        }else{
                            item_4.setSelected(false);
                        }
                        item_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickItem(item4,bqListBean.getList());
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
            add_shopping_item.addView(view);
        }
    }

    /**
     * Flips the tapped tag using the flag read before any change. In type 1, checking a tag first
     * clears every other tag in the list, so at most one stays checked; unchecking touches only
     * that tag. In other modes only tags with the tapped dictId change. getDictId must be non-null
     * on every tag, because equals is called on it.
     */
    private void clickItem(BQBean item,List<BQBean> list){
        // Read once before the loop, because item is normally one of the list's own entries and
        // the loop sets its flag.
        final int isCheck = item.getIsCheck();
        if (type==1){
            for (BQBean tagItem : list) {
                if(tagItem.getDictId().equals(item.getDictId())){
                    if (isCheck==1){
                        tagItem.setIsCheck(0);
                    }else{
                        for(BQBean tagItem2 : list) {
                            if (!tagItem2.getDictId().equals(item.getDictId())) {
                                tagItem2.setIsCheck(0);
                            }
                        }
                        tagItem.setIsCheck(1);
                    }
                }
            }
        }else {
            for (BQBean tagItem : list) {
                if (tagItem.getDictId().equals(item.getDictId())) {
                    if (isCheck==1) {
                        tagItem.setIsCheck(0);
                    }else{
                        tagItem.setIsCheck(1);
                    }
                }
            }
        }
    }

}
