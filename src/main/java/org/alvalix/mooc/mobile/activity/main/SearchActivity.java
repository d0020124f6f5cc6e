/*
 * Runs a course search screen. The search box text goes to EdonApi.searchCourses in pages of 20,
 * and the shared responseHandler parses each JSON reply into SearchInfo and fills a SimpleListView
 * through SearchContentAdapter. A fresh search, from opening the screen or from the keyboard
 * search key, replaces the adapter. Reaching the bottom of the scroll view sets loadingMore and
 * requests the next index, so that reply is appended instead. loadingMore, remainingCount,
 * searchInfo and courseList are state shared between the request side and the callbacks, and
 * courseList must mirror the adapter rows because item clicks index into it.
 */
package org.alvalix.mooc.mobile.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.adapter.SearchContentAdapter;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.search.CourseListInfo;
import org.alvalix.mooc.mobile.data.search.SearchData;
import org.alvalix.mooc.mobile.data.search.SearchInfo;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

// 검색 결과 목록을 보여줍니다.
public class SearchActivity extends EdActivity implements ObservableScrollview.OnBottomReachedListener
{
	/**
	 * Holds the latest reply that had results; onBottomReached reads its next index to request the
	 * following page.
	 */
	private SearchInfo searchInfo;
	/**
	 * Created in onCreate before the first search call, so search() must not run earlier. Every
	 * request, first page or later page, reports to this one handler.
	 */
	public ApiResponseHandler responseHandler;
	private LinearLayout countResultLayout;
	private TextView resultText;
	private TextView listCountText;
	private SimpleListView searchList;
	private ImageButton clearButton;
	private LinearLayout noResultLayout;
  private Context context;
  
	private SearchContentAdapter contentAdapter;
	private List<CourseListInfo> courseList;
	private PullToLoadingView loadMoreView;
	
	private EditText searchEditText;
	/**
	 * True only while an appended page is pending. onSuccess uses it to choose between appending
	 * to the adapter and replacing it, and each path that ends a request clears it.
	 */
	private boolean loadingMore = false;
	private int remainingCount = 0; // 남은 아이템의 갯수
	private int totalCount = 0; // 전체 검색 결과 수
  
  // 검색창 입력
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
    }
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    /** 입력된 글자가 있을 때만 지우기 버튼을 보여준다. */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			final int length = s.length();
      if ( length > 0 )
        clearButton.setVisibility(View.VISIBLE); // means 0.
      else
        clearButton.setVisibility(View.GONE);    // means 8.
    }
  };

	/**
	 * Opens the course screen for the tapped row. The index is applied to courseList, which is why
	 * courseList is kept equal to the adapter's rows after appends.
	 */
	SimpleListView.OnItemClickListener courseClickListener = new SimpleListView.OnItemClickListener() {
		// called when the user clicks on a search list item.
		@Override
		public void onItemClick(Object source, View v, int index) {
			// read the CourseId from Course List.
			String courseId = String.valueOf(courseList.get(index).getCourseId());
			// The course's URI path is what travels as the courseName extra.
			String courseName = String.valueOf(courseList.get(index).getUriPath());

      Intent intent = new Intent(context, NewCourseActivity.class);
      intent.putExtra("courseId", courseId);
      intent.putExtra("courseName", courseName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      com.nhncorp.nstatlog.ace.a_2.a().a("home", "course", "");
		}
	};
  
  
  /**
   * Builds the launch intent. onCreate copies the tag name in extra_tag_name into the search box
   * before the first search, so the screen opens already searching for that tag.
   */
  public static Intent createIntent(Context context, String tagName) {
    // 인텐트를 만들어서 리턴한다.
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra("extra_tag_name", tagName);
    return intent;
  }

  /********************************************
   *
   * onCreate() set layout for search activity
   * & responseHandler which is done by data & UI.
   *
   *******************************************/
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.ed_search_activity);
		searchEditText = (EditText) findViewById(R.id.search_edit_text);
		
		// 태그 이름이 넘어오면 검색창에 넣는다.
		Intent intent = getIntent();
    if ( intent != null ) {
      if ( intent.hasExtra("extra_tag_name") ) {
        String TagName = intent.getStringExtra("extra_tag_name");
        searchEditText.setText(TagName);
      }
    }

		LinearLayout closeLayout  = (LinearLayout)  findViewById(R.id.search_close                                  );
		clearButton               = (ImageButton)   findViewById(R.id.search_edit_text_clear                       );
		countResultLayout         = (LinearLayout)  findViewById(R.id.search_count_result_layout                   );
		resultText                = (TextView)      findViewById(R.id.search_result_text                            );
		listCountText             = (TextView)      findViewById(R.id.list_count                                    );
		searchList                = (SimpleListView)findViewById(R.id.search_list                                   );
		this.loadMoreView         = (PullToLoadingView) findViewById(R.id.search_list_more_loading_view             );
		ObservableScrollview scrollview = (ObservableScrollview) findViewById(R.id.content_scrollview               );
		noResultLayout            = (LinearLayout)  findViewById(R.id.search_no_search_result_found_layout         );

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 키보드의 검색 버튼
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 입력 값 검색 처리
					loadingMore = false;
					// Clearing loadingMore first makes the reply replace the list. Index 0 starts
					// from the first page and shows the full-screen loading state.
					search(0, true, false);
				}
				// Returning false leaves the key event to the default editor handling after the
				// search starts.
				return false;
			}
		});
		searchEditText.addTextChangedListener(textWatcher);

    // 검색창 닫기 버튼.
		closeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
        finish();
			}
		});

    // 검색어 지우기 버튼.
		clearButton.setVisibility(View.GONE);
		// Emptying the box also fires onTextChanged with length 0, which hides this button again.
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (null != searchEditText) {
					searchEditText.setText("");
        }
			}
		});


		responseHandler = new ApiResponseHandler(this, false, 1 ) {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
          // Loading indicators are hidden before parsing, so a parse failure caught below does not
          // leave them showing.
          setLoadingState(false, false);

          // Any failure from here on, such as malformed JSON or a missing data object, lands in
          // the catch below, which only prints the stack trace.
          SearchData searchData = new Gson().fromJson( new String(responseBody), SearchData.class );
          searchInfo = searchData.getData();

          if ( searchInfo.getTotalSize() > 0 ) {
            if ( noResultLayout     !=null ) noResultLayout.setVisibility(View.GONE);
            if ( countResultLayout  !=null ) countResultLayout.setVisibility(View.VISIBLE);
                
            // An empty query gets the total-course message; any other query gets the result
            // message.
            if ( "".equalsIgnoreCase(searchEditText.getText().toString()) )
              resultText.setText(R.string.search_result_total_course_num_msg);
            else
              resultText.setText(R.string.search_result_01_msg);
            
            // For an append this briefly holds only the new page. updateCourseList then replaces
            // it with the adapter's full list.
            courseList = searchInfo.getCourseList();
            
            for ( CourseListInfo courseListInfo : searchInfo.getCourseList() ) {
            }

            if (loadingMore) {
              updateCourseList(courseList);
              loadingMore = false;
            }
            else {
              // A fresh search swaps in a new adapter and rebinds the click listener. totalCount
              // and the count label are set only here, so appended pages do not change them.
              contentAdapter = new SearchContentAdapter(context, R.layout.ed_search_course_list_course_item, courseList);
              searchList.setAdapter(contentAdapter);
              searchList.setOnItemClickListener(courseClickListener);

              totalCount = searchInfo.getTotalSize();
              if ( listCountText != null )
                listCountText.setText( String.valueOf(totalCount) );
            }

            // remainingCount is the total size minus the rows in the adapter. For example, a total
            // of 45 with 20 rows leaves 25, and with 40 rows leaves 5. onBottomReached asks for
            // more only while this is above 0.
            int requestedCount = searchInfo.getTotalSize();
            int fetchedCount = contentAdapter.getCount();
            remainingCount = requestedCount - fetchedCount;

          }
          else {
            // With no results, the empty layout is shown and an empty adapter is bound so earlier
            // rows disappear. remainingCount is zeroed so reaching the bottom requests nothing.
            if ( noResultLayout != null )
              noResultLayout.setVisibility(View.VISIBLE);
            if ( countResultLayout != null )
              countResultLayout.setVisibility(View.GONE);
            courseList = new ArrayList<CourseListInfo>();
            contentAdapter = new SearchContentAdapter(context, R.layout.ed_search_course_list_course_item, courseList);
            searchList.setAdapter(contentAdapter);
            remainingCount = 0;
            loadingMore = false;
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        // Clearing loadingMore keeps a failed append from causing the next fresh search's reply to
        // be appended.
        loadingMore = false;
        setLoadingState(false, false);
      }
    };
    
    // The listener is set before the first search. It does nothing until a reply sets
    // remainingCount above 0.
    scrollview.setOnBottomReachedListener(this);
    // The initial search uses whatever the box holds: the passed tag name, or otherwise an empty
    // string.
    search(0, true, false);
    com.nhncorp.nstatlog.ace.a_2.a().a("search"); // 검색 화면 진입 로그
  }
  
  // 더 불러온 강좌를 목록에 붙인다.
  private void updateCourseList(List<CourseListInfo> courses) {
    // Appending needs an adapter from an earlier first-page reply; without one the page is
    // dropped.
    if ( contentAdapter != null ) {
      contentAdapter.addCourses(courses);
      contentAdapter.notifyDataSetChanged();
      // Keeps courseList in step with the adapter so click indices match rows.
      this.courseList = contentAdapter.getCourses();
    }
  }

	/**
	 * Hides the keyboard, shows the requested loading indicators and fires an asynchronous request
	 * for 20 courses from nIndex using the current box text. The reply arrives in responseHandler.
	 */
	private void search(int nIndex, boolean showLoading, boolean showFooterLoading) {
		try {
			dismissNetworkDialog();
			setLoadingState(showLoading, showFooterLoading);
			final int searchCount = 20;
      EdonApi.searchCourses(context, responseHandler, searchCount, nIndex, searchEditText.getText().toString() );
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  /**
   * 스크롤이 끝에 닿으면 남은 결과의 다음 페이지를 요청한다.
   */
  @Override
  public void onBottomReached() {
    // A visible footer loading view is taken as a page request in flight, which keeps repeated
    // bottom events from requesting the same page twice.
    if ( loadMoreView.getVisibility() != View.VISIBLE ) {
      if ( remainingCount > 0 && contentAdapter != null ) {
        {
          // The next index comes from the last reply, not from the adapter count.
          int nIndex = searchInfo.getNextIndex();
          loadingMore = true;
          search(nIndex, false, true);
        }
      }
    }
  }
	
	/**
	 * The full-screen and footer indicators are set independently. Both the success and failure
	 * callbacks call this with both set to false.
	 */
	private void setLoadingState(boolean showLoading, boolean showFooterLoading) {
		if (showLoading) {
			this.showLoading();
		}
		else {
			this.hideLoading();
		}
		
		if (null != loadMoreView) {
			if (showFooterLoading) {
				this.loadMoreView.showLoading();
			}
			else {
				this.loadMoreView.hideLoading();
			}
		}
	}
	
	/**
	 * Hides the soft keyboard using the focused view's window token and clears focus when that
	 * view is an EditText. With no focused view it does nothing.
	 */
	private void dismissNetworkDialog() {
    View currentFocusView = getCurrentFocus();
  
    if ( currentFocusView != null ) {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow( currentFocusView.getWindowToken(), 0 );
      if ( currentFocusView instanceof EditText )
        currentFocusView.clearFocus();
    }
  }

	/**
	 * 화면 종료
	 */
	@Override
	public void finish() {
		// The keyboard is hidden before the screen closes.
		dismissNetworkDialog();
		super.finish();
	}
}
