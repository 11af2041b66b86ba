/*
 * Collects log lines for a list view. addLog stamps each message with the current time from
 * DateUtil.getTime and redraws the list. Rows reuse their views through a tag-held LogViewHolder.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row being bound. It is reassigned on every getView call.
     */
    private LogViewHolder holder;
    private List<String> logs;
    private Context context;

    public LogAdapter(Context context) {
        this.context = context;
        logs = new ArrayList<String>();
    }

    public void addLog(String log) {
        // Entries are stored already formatted as "time: message", so getView only sets the stored
        // text.
        logs.add(DateUtil.getTime(System.currentTimeMillis()) + ": " + log);
        notifyDataSetChanged();
    }

    /**
     * Clears the lines and redraws, leaving an empty list.
     */
    public void clearLogs() {
        logs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when there are no lines, so getView is not called for an empty log.
        return logs != null && !logs.isEmpty() ? logs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return logs != null && !logs.isEmpty() ? logs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new LogViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.log_list_item, parent, false);
            holder.logText = (TextView) convertView.findViewById(R.id.log_text);
            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (LogViewHolder) convertView.getTag(); //取出ViewHolder对象
        }

        holder.logText.setText(logs.get(position));
        return convertView;
    }

    public class LogViewHolder {
        public TextView logText;
    }

}
