/*
 * RecyclerView adapter for the right-hand category grid. Each item's dataType becomes its view
 * type: 0 inflates a title layout and any other value inflates a cell layout. Binding sets the
 * name and a click handler that passes the view and the holder's position at click time to an
 * optional listener. The list is stored by reference, not copied, so callers change it in place
 * and then notify the adapter.
 */
package cn.cyrenia.vertify.activity.threeLevelType.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrenia.ckj11093819.R;
import cn.cyrenia.mcd.vo.threeLevelType.BaseCategoryVo;

import java.util.List;

/**
 * 一级分类右边grid：类型0为整行标题，其他为格子
 */
public class OneLevelRightAdapter extends RecyclerView.Adapter<OneLevelRightAdapter.ViewHolder> {

    private Context context;
    private List<BaseCategoryVo> categoryList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public OneLevelRightAdapter(Context context, List<BaseCategoryVo> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct nonzero dataType is its own view type even though all of them share the
        // cell layout, so holders are pooled separately per value.
        return categoryList.get(position).getDataType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.level_type_one_right_title : R.layout.level_type_one_right_item;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameView.setText(categoryList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at click time instead of capturing the bound one, so a
                    // later insert or removal above this item doesn't report a stale index. The
                    // result can be RecyclerView.NO_POSITION (-1) while a removal is pending.
                    onItemClickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid instead of throwing.
        return categoryList == null ? 0 : categoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of both layouts to be a TextView; any other root throws
            // ClassCastException when the holder is created.
            nameView = (TextView) itemView;
        }
    }
}
