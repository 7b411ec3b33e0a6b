/*
 * Lists the files saved in the app's folder on external storage as rows in a vertical
 * RecyclerView, or shows an empty-state layout when there are none. onCreateView binds the views
 * and the layout manager. onResume rebuilds the list from the folder each time the fragment
 * returns to the front, so files added since the last visit appear without a manual refresh.
 */
package com.obsavex.eidvideostatus.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsavex.eidvideostatus.Adapter.SavedListAdapter;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.Album;
import com.obsavex.eidvideostatus.Utils.UtilsFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentDownload extends Fragment {

    private RecyclerView recyclerView;
    private RelativeLayout layoutDownload;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        recyclerView = view.findViewById(R.id.listDownload);
        layoutDownload = view.findViewById(R.id.layoutConnection);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getList();
    }

    void getList() {

        List<Album> list = new ArrayList<>();

        // The folder is the external storage root plus UtilsFile.appFolder, e.g.
        // <root>/EidVideoStatus with the current value.
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + UtilsFile.appFolder);

        String[] filelist = f.list();
        try {
            // With an empty folder any earlier adapter is left in place and only the empty layout
            // is made visible.
            if (filelist.length == 0) {
                layoutDownload.setVisibility(View.VISIBLE);
            } else {
                layoutDownload.setVisibility(View.GONE);
                for (String nme : filelist) {
                    // Each file name becomes one Album holding the name and its full path; row
                    // order follows File.list(), which guarantees no order.
                    Album album = new Album(nme, 1, "", f.getPath() + "/" + nme, "1");
                    list.add(album);
                }

                SavedListAdapter adapter = new SavedListAdapter(getActivity(), list);
                recyclerView.setAdapter(adapter);
            }
        }catch (Exception e){
            // A missing folder leaves the list null; show the empty layout
            layoutDownload.setVisibility(View.VISIBLE);
        }

    }

}
