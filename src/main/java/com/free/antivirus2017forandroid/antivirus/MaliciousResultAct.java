/*
 * Shows the rows of the malicious table in a ListView and lets the user remove them one at a time.
 * The list is read once in onCreate. Removing a threat acts on its target (an uninstall request
 * for an app, a file delete otherwise), deletes the table row, drops the item from the in-memory
 * list and redraws both the list and the count.
 */
package com.free.antivirus2017forandroid.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.base.BaseActivity;
import com.free.security.anti.virus2018.R;

import java.io.File;
import java.util.List;

/**
 * Lists the threats found by the last scan. Removing one deletes the file, or asks to uninstall
 * the app, and drops it from the list and the table.
 */
public class MaliciousResultAct extends BaseActivity {

    /**
     * Kept for the activity's lifetime; removeThreat writes through it.
     */
    private SqlManager sqlManager;
    /**
     * In-memory copy in id order that the adapter reads, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<SqlManager.Threat> threats;
    private TextView countText;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malicious_result);
        sqlManager = new SqlManager(this);
        threats = sqlManager.getMaliciousList();
        countText = (TextView) findViewById(R.id.tvMaliciousCount);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return threats.size();
            }

            @Override
            public Object getItem(int position) {
                return threats.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The table id also serves as the row id.
                return threats.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, and the button's listener is set again on every call, so it
                // removes the threat that row shows now.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_malicious, parent, false);
                final SqlManager.Threat threat = threats.get(position);
                ((TextView) row.findViewById(R.id.tvThreatName)).setText(threat.name);
                ((TextView) row.findViewById(R.id.tvThreatDetail))
                        .setText(threat.packageName != null ? threat.packageName : threat.path);
                row.findViewById(R.id.btnRemoveThreat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeThreat(threat);
                    }
                });
                return row;
            }
        };
        ((ListView) findViewById(R.id.lvMalicious)).setAdapter(adapter);
        showCount();
    }

    private void removeThreat(SqlManager.Threat threat) {
        if (threat.packageName != null)
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + threat.packageName)));
        else
            new File(threat.path).delete();
        sqlManager.removeMalicious(threat.id);
        // Threat does not override equals, so this removes the exact object passed from the row.
        threats.remove(threat);
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        countText.setText(getString(R.string.malicious_count, threats.size()));
    }
}
