/*
 * A page of PhotoCleanActivity listing photo groups for one tag in a RecyclerView. setFragmentTag
 * picks the tag, setAdapterData takes that tag's groups from the activity, and getRows flattens
 * them into the rows PhotoGroupAdapter shows. The fragment is the adapter's click listener and,
 * after each tick, counts again what each group has selected. reFlashAdapter drops groups whose
 * total size is zero and hands fresh rows to the adapter.
 */
package app.photo.suggest;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.mainmanager.adapter.PhotoGroupAdapter;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.filemanager.MonthSectionItem;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import app.filemanager.photo.CategoryGroup;
import app.notify2.OnItemClickListener;

public class PhotoSuggestFragment extends MainManagerBaseFragment implements OnItemClickListener {
	public boolean dataLoaded = false;
	public PhotoCleanActivity fileActivity;
	public String infoTag = "";
   public RecyclerView recyclerView;
   public PhotoGroupAdapter adapter;
   /**
    * The list returned by the activity for infoTag; reFlashAdapter removes entries from this same
    * object.
    */
   public ArrayList<CategoryGroup> groups;
   public boolean contentShown;

   @Override
    public void lazyLoad() {
	   if(contentShown&&userVisible){
			if(!dataLoaded){
				dataLoaded = true;
			}
	   }
	}
 
	/**
	 * Redraws the rows on return to the page so ticks made elsewhere show.
	 */
	@Override
	public void onVisible() {
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		super.onVisible();
	}
   
	@Override
	public int getContentViewId() {
		// Set when the base class asks for the layout, which tells that the page has a view.
		contentShown = true;
		return R.layout.filemanager_photo_suggest_7;
	}

	@Override
	public void initData() {
		loadData();
	}


	@Override
	public void initView() {
		// The host must be a PhotoCleanActivity, or this cast fails.
		fileActivity = (PhotoCleanActivity) getActivity();
		View bottom = obtainView(R.id.appmanager_buttom_button_1);
		bottom.setVisibility(View.GONE);
		recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // A null animator stops row change animations on each refresh.
        recyclerView.setItemAnimator(null);
  }
	
	/**
	 * Returns early when not hosted; otherwise builds the adapter from the current groups, which
	 * may give no rows until setAdapterData runs.
	 */
	public void loadData() {	
		if (fileActivity==null) {
			return ;
		}
		// Inflated against the list's parent for layout params but not attached; the adapter shows
		// it when there are no rows.
		View noItemEmptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
	    adapter = new PhotoGroupAdapter(getActivity(), getRows(), infoTag, this, null, null);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setAdapter(adapter);
		adapter.setEmptyView(noItemEmptyView);
		recyclerView.setLayoutManager(layoutManager);

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void reFlashAdapter() {
		if(groups!=null&&groups.size()>0){
			// remove empty group
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getTotalSize()==0) {
					// After a removal the next group shifts into slot i, so i is stepped back to
					// check it. E.g. sizes 0, 0, 5 remove index 0 twice and leave the group of
					// size 5.
					groups.remove(i);
					i--;
				}
			}
		} 
		if(adapter!=null)
			adapter.setNewData(getRows());
	}

	public void setAdapterData(PhotoCleanActivity fatherActivity) {
		if(fatherActivity==null){
			return;
		}
		groups = fatherActivity.getListByInfoTag(infoTag);
		if(adapter!=null)
			adapter.setNewData(getRows());
	}

	/** The rows the adapter shows: month headers and photos of this page's group(s). */
	public List<MultiItemEntity> getRows() {
		// With exactly one group its list is handed over as is; otherwise the lists are joined in
		// group order into a new list, and null groups give an empty list.
		if (groups != null && groups.size() == 1) {
			return groups.get(0).getList();
		}
		List<MultiItemEntity> rows = new ArrayList<>();
		if (groups != null) {
			for (CategoryGroup group : groups) {
				rows.addAll(group.getList());
			}
		}
		return rows;
	}

	public void setFragmentTag(String tag) {
		infoTag = tag;		
	}

	/**
	 * The adapter calls this after a tick: each group counts and sizes its ticked photos again, so
	 * the card and the delete button of the main page show the selection.
	 */
	@Override
	public void click(int index) {
		if (groups == null) {
			return;
		}
		for (CategoryGroup group : groups) {
			int num = 0;
			long size = 0;
			for (MultiItemEntity row : group.getList()) {
				// Rows that are not month sections, or have no sub-items, add nothing.
				if (row instanceof MonthSectionItem && ((MonthSectionItem) row).getSubItems() != null) {
					for (PhotoFileItem photo : ((MonthSectionItem) row).getSubItems()) {
						if (photo.isChecked()) {
							num++;
							size += photo.getSize();
						}
					}
				}
			}
			// Totals are replaced, not added to. E.g. ticks of 2 MB and 3 MB in a group give 2 and
			// 5 MB.
			group.setSelectNum(num);
			group.setSelectSize(size);
		}
	}
  
}
