/*
 * Backs a ListView with a list of airports, inflating the airports_row layout per row and filling
 * four text fields with an airport's code, city, name and country. Rows are recycled: getView
 * reuses convertView when one is given and caches its TextViews in a ViewHolder stored as the
 * view's tag, so findViewById runs once per inflated row. The list is held by reference.
 * setAirports swaps it without notifying, so the caller must call notifyDataSetChanged afterwards.
 */
package ui.airports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midaNo.mobile.model.ita.airports.Airport;

import java.util.ArrayList;

import travel.mobile.R;

/**
 * 机场列表适配器
 * 用于在ListView中显示机场信息
 */
public class AirportAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Airport> airports;

    /**
     * 构造函数
     * 
     * @param context 上下文环境
     * @param values 机场数据列表
     */
    public AirportAdapter(Context context, ArrayList<Airport> values) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        airports = values;
    }

    /**
     * 设置机场数据
     * 
     * @param values 机场数据列表
     */
    public void setAirports(ArrayList<Airport> values) {
        airports = values;
    }

    /**
     * 获取数据项总数
     * 
     * @return 机场数量
     */
    @Override
    public int getCount() {
        // The list must be non-null, since neither the constructor nor setAirports checks it and
        // size is called on it directly.
        return airports.size();
    }

    /**
     * 获取指定位置的数据项
     * 
     * @param position 位置索引
     * @return 对应位置的机场对象
     */
    @Override
    public Object getItem(int position) {
        return airports.get(position);
    }

    /**
     * 获取指定位置的数据项ID
     * 
     * @param position 位置索引
     * @return 数据项ID
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * 视图持有者
     * 减少视图查找次数
     */
    class ViewHolder {
        TextView codeView;
        TextView cityView;
        TextView countryView;
        TextView nameView;
    }

    /**
     * 获取指定位置的视图
     * 
     * @param position 位置索引
     * @param convertView 可重用视图
     * @param parent 父视图组
     * @return 完成填充数据的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        
        // 如果视图为空，创建新视图
        if (view == null) {
            view = inflater.inflate(R.layout.airports_row, parent, false);
        }

        // 获取或创建视图持有者
        ViewHolder holder = (ViewHolder) view.getTag();
        // A recycled view already carries its holder in the tag. Only a freshly inflated row gets
        // a new holder and runs the four lookups.
        if (holder == null) {
            holder = new ViewHolder();
            holder.codeView = (TextView) view.findViewById(R.id.textCode);
            holder.cityView = (TextView) view.findViewById(R.id.textCity);
            holder.nameView = (TextView) view.findViewById(R.id.textName);
            holder.countryView = (TextView) view.findViewById(R.id.textCountry);
            view.setTag(holder);
        }

        // 填充数据
        Airport airport = airports.get(position);
        holder.codeView.setText(airport.getCode());
        holder.cityView.setText(airport.getCity());
        holder.nameView.setText(airport.getName());
        holder.countryView.setText(airport.getCountry());

        return view;
    }
}
