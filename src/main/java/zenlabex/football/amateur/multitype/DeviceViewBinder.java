/*
 * Binds ZenlabexDeviceInfo items to three-text rows in a multitype list. A tap is forwarded to the
 * onItemClickListener inherited from AbsItemViewBinder, with the tapped view and the device. The
 * holder looks up its three views once when it is created. Each bind only sets the texts and
 * attaches a fresh click listener for that device.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;

/**
 * Device row of MyDeviceActivity: name (SSID), id and type. A tap goes to the item listener.
 */
public class DeviceViewBinder extends AbsItemViewBinder<ZenlabexDeviceInfo, DeviceViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_device, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ZenlabexDeviceInfo deviceInfo) {
        // All three texts are set on every bind, so a recycled row never shows the previous
        // device's SSID, id or type.
        holder.tvDeviceName.setText(deviceInfo.getSSID());
        holder.tvDeviceId.setText(deviceInfo.getDeviceId());
        holder.tvDeviceType.setText(deviceInfo.getDeviceType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, not at bind time, so a listener set
                // after the rows were bound still receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, deviceInfo);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvDeviceId;
        TextView tvDeviceType;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder here rather than on every bind.
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvDeviceId = (TextView) itemView.findViewById(R.id.tv_device_id);
            tvDeviceType = (TextView) itemView.findViewById(R.id.tv_device_type);
        }
    }
}
