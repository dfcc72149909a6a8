/*
 * Shows AppState's shared Search_Array_List_Adpter in a plain white list and hands the tapped
 * ArrayClass to the host activity through RegSearchListInterface.
 */
package com.seldenor.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.seldenor.AppState;
import com.seldenor.common.ArrayClass;

/**
 * The pick list that AppState.Search_Array_List_Adpter holds; the chosen entry goes to the
 * hosting screen.
 */
public class RegSearchSelectList extends Fragment {

    public interface RegSearchListInterface {
        void getUserSelectedVal(ArrayClass userSelectedVal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        list.setBackgroundColor(0xFFFFFFFF);
        // The adapter is read once, when the view is created, so replacing it in AppState later
        // does not change this list.
        list.setAdapter(AppState.getInstance().Search_Array_List_Adpter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ((RegSearchListInterface) requireActivity()).getUserSelectedVal((ArrayClass) parent.getItemAtPosition(position)));
        return list;
    }
}
