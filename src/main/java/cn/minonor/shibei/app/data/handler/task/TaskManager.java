/*
 * Wraps task-related server endpoints in methods that build a request, send it asynchronously
 * through one shared Retrofit instance and report the outcome by posting an event object instead
 * of returning a value. Callers reach the methods through the lazily created singleton. Each call
 * creates the service proxy, fills a request entity, usually flattens it with
 * HttpUtils.getQueryMap, then enqueues the call. On a reply the matching event carries
 * response.body(); on a transport failure it carries null plus, in most methods, the throwable's
 * message. Some list queries also stamp integer args on the event so subscribers can match a
 * result to the page or refresh that asked for it.
 */
package cn.minonor.shibei.app.data.handler.task;

import cn.minonor.shibei.app.HttpServices.AcceptTaskService;
import cn.minonor.shibei.app.HttpServices.AcceptUserFinishService;
import cn.minonor.shibei.app.HttpServices.CancelAppealService;
import cn.minonor.shibei.app.HttpServices.CancelTaskService;
import cn.minonor.shibei.app.HttpServices.CountShareService;
import cn.minonor.shibei.app.HttpServices.FinishTaskService;
import cn.minonor.shibei.app.HttpServices.OnlineTaskService;
import cn.minonor.shibei.app.HttpServices.PublishTaskService;
import cn.minonor.shibei.app.HttpServices.PublisherCommentService;
import cn.minonor.shibei.app.HttpServices.ResponserCommentService;
import cn.minonor.shibei.app.HttpServices.SearchTaskListService;
import cn.minonor.shibei.app.HttpServices.SelectAcceptTagService;
import cn.minonor.shibei.app.HttpServices.SelectPublishTagService;
import cn.minonor.shibei.app.HttpServices.SelectUserNewsService;
import cn.minonor.shibei.app.HttpServices.TaskAppealService;
import cn.minonor.shibei.app.HttpServices.TaskDelayService;
import cn.minonor.shibei.app.HttpServices.TaskDetailService;
import cn.minonor.shibei.app.data.handler.task.event.AcceptTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.AcceptUserFinishEvent;
import cn.minonor.shibei.app.data.handler.task.event.CancelAppealEvent;
import cn.minonor.shibei.app.data.handler.task.event.CancelTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.CountShareEvent;
import cn.minonor.shibei.app.data.handler.task.event.FinishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.GetOnlineTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.GetTaskDetailEvent;
import cn.minonor.shibei.app.data.handler.task.event.PublishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.PublisherCommentEvent;
import cn.minonor.shibei.app.data.handler.task.event.ResponserCommentEvent;
import cn.minonor.shibei.app.data.handler.task.event.SearchTaskListEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectAcceptTagEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectPublishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectUserNewsEvent;
import cn.minonor.shibei.app.data.handler.task.event.TaskAppealEvent;
import cn.minonor.shibei.app.data.handler.task.event.TaskDelayEvent;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment.childfragment.MyWaitingPublishTaskFragment;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.data.entity.AcceptTaskRequest;
import cn.minonor.shibei.data.entity.AcceptTaskResponse;
import cn.minonor.shibei.data.entity.AcceptUserFinishRequest;
import cn.minonor.shibei.data.entity.AcceptUserFinishResponse;
import cn.minonor.shibei.data.entity.CancelAppealRequest;
import cn.minonor.shibei.data.entity.CancelAppealResponse;
import cn.minonor.shibei.data.entity.CancelTaskRequest;
import cn.minonor.shibei.data.entity.CancelTaskResponse;
import cn.minonor.shibei.data.entity.CountShareRequet;
import cn.minonor.shibei.data.entity.CountShareResponse;
import cn.minonor.shibei.data.entity.FinishTaskRequest;
import cn.minonor.shibei.data.entity.FinishTaskResponse;
import cn.minonor.shibei.data.entity.OnlineTaskRequest;
import cn.minonor.shibei.data.entity.OnlineTaskResponse;
import cn.minonor.shibei.data.entity.PublishTaskRequest;
import cn.minonor.shibei.data.entity.PublishTaskResponse;
import cn.minonor.shibei.data.entity.PublisherCommentRequest;
import cn.minonor.shibei.data.entity.PublisherCommentResponse;
import cn.minonor.shibei.data.entity.ResponserCommentRequest;
import cn.minonor.shibei.data.entity.ResponserCommentResponse;
import cn.minonor.shibei.data.entity.SearchTaskListRequest;
import cn.minonor.shibei.data.entity.SearchTaskListResponse;
import cn.minonor.shibei.data.entity.SelectAcceptTagRequest;
import cn.minonor.shibei.data.entity.SelectAcceptTagResponse;
import cn.minonor.shibei.data.entity.SelectPublishTagRequest;
import cn.minonor.shibei.data.entity.SelectPublishTagResponse;
import cn.minonor.shibei.data.entity.SelectUserNewsRequest;
import cn.minonor.shibei.data.entity.SelectUserNewsResponse;
import cn.minonor.shibei.data.entity.TaskAppealRequest;
import cn.minonor.shibei.data.entity.TaskAppealResponse;
import cn.minonor.shibei.data.entity.TaskDelayRequest;
import cn.minonor.shibei.data.entity.TaskDelayResponse;
import cn.minonor.shibei.data.entity.TaskDetailRequest;
import cn.minonor.shibei.data.entity.TaskDetailResponse;
import cn.minonor.shibei.data.util.HttpUtils;

import java.util.Date;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TaskManager {
	/**
	 * Written only inside the synchronized block of getInstance; volatile makes the fully
	 * constructed manager visible to threads that read the field in the unlocked first check.
	 */
	static volatile TaskManager instance;
	/**
	 * Read once from the application at construction and reused by every request method to create
	 * service proxies, so a later change to the application's field is not seen here.
	 */
	private Retrofit retrofit;

	/**
	 * Double-checked locking: the outer null test avoids taking the lock after the first call, and
	 * the inner test stops two threads that both passed the outer test from each building a
	 * manager.
	 */
	public static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) {
					instance = new TaskManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Private so that the only instance comes from getInstance.
	 */
	private TaskManager() {
		// CustomApplication must be initialised before the first getInstance call, because the
		// shared Retrofit is read here and nowhere else.
		retrofit = CustomApplication.getInstance().retrofit_2;
	}

	/**
	 * Sends the caller's request entity as given, without HttpUtils.getQueryMap, and posts a
	 * PublishTaskEvent whatever the outcome.
	 */
	public void publishTask(PublishTaskRequest publishTaskRequest) {
		// A service proxy is created on every call rather than kept in a field, so each method
		// stands alone and shares only the Retrofit instance.
		PublishTaskService publishTaskService = retrofit.create(PublishTaskService.class);
		Call<PublishTaskResponse> call = publishTaskService.publishTask(publishTaskRequest);

		// enqueue returns at once and one of the two callbacks runs later, so every call to this
		// method ends in one posted event.
		call.enqueue(new Callback<PublishTaskResponse>() {
			@Override
			public void onResponse(Response<PublishTaskResponse> response, Retrofit retrofit) {
				// onResponse also runs for HTTP error replies, where body() is null; only the
				// failure path sets a message, which lets subscribers tell a network failure from
				// an empty reply.
				new PublishTaskEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				// A null body with the throwable's text marks a failed call; the message itself
				// may be null for exceptions that carry none.
				new PublishTaskEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Builds the accept request from the two ids and the current device time, then flattens it
	 * into query parameters.
	 */
	public void acceptTask(int acceptUserId, long newsId) {
		AcceptTaskService acceptTaskService = retrofit.create(AcceptTaskService.class);

		AcceptTaskRequest request = new AcceptTaskRequest();
		request.setAcceptUserId(acceptUserId);
		request.setNewsId(newsId);
		request.setAccepttime(new Date());

		// getQueryMap turns the entity into query parameters, so the format of the Date field is
		// decided by that helper, not here.
		Call<AcceptTaskResponse> call = acceptTaskService.acceptTask(HttpUtils.getQueryMap(request));

		call.enqueue(new Callback<AcceptTaskResponse>() {
			@Override
			public void onResponse(Response<AcceptTaskResponse> response, Retrofit retrofit) {
				new AcceptTaskEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new AcceptTaskEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Cancels by task id alone; no user id goes with this request.
	 */
	public void cancelTask(long newsId) {
		CancelTaskService cancelTaskService = retrofit.create(CancelTaskService.class);

		CancelTaskRequest request = new CancelTaskRequest();
		request.setNewsid(newsId);

		Call<CancelTaskResponse> call = cancelTaskService.cancelTask(HttpUtils.getQueryMap(request));

		call.enqueue(new Callback<CancelTaskResponse>() {
			@Override
			public void onResponse(Response<CancelTaskResponse> response, Retrofit retrofit) {
				new CancelTaskEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new CancelTaskEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Same shape as cancelTask: one id goes in and one FinishTaskEvent comes out.
	 */
	public void finishTask(long newsId) {
		FinishTaskService finishTaskService = retrofit.create(FinishTaskService.class);

		FinishTaskRequest request = new FinishTaskRequest();
		request.setNewsid(newsId);

		Call<FinishTaskResponse> call = finishTaskService.finishTask(HttpUtils.getQueryMap(request));

		call.enqueue(new Callback<FinishTaskResponse>() {
			@Override
			public void onResponse(Response<FinishTaskResponse> response, Retrofit retrofit) {
				new FinishTaskEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new FinishTaskEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Takes the id as an int, whereas cancelTask and finishTask take a long; the value reaches
	 * setNewsid unchanged.
	 */
	public void getTaskDetail(int newsId) {
		TaskDetailService taskDetailService = retrofit.create(TaskDetailService.class);

		TaskDetailRequest taskDetailRequest = new TaskDetailRequest();
		taskDetailRequest.setNewsid(newsId);

		Call<TaskDetailResponse> call = taskDetailService.getTaskDetail(HttpUtils.getQueryMap(taskDetailRequest));
		call.enqueue(new Callback<TaskDetailResponse>() {
			@Override
			public void onResponse(Response<TaskDetailResponse> response, Retrofit retrofit) {

				// The body is posted as received; any status checks are left to subscribers.
				new GetTaskDetailEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new GetTaskDetailEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Sends both the task id and the user id, unlike cancelTask, which sends only the id.
	 */
	public void cancelAppeal(long newsId, int userId) {
		CancelAppealService cancelAppealService = retrofit.create(CancelAppealService.class);

		CancelAppealRequest cancelAppealRequest = new CancelAppealRequest();
		cancelAppealRequest.setNewsid(newsId);
		cancelAppealRequest.setUserId(userId);

		Call<CancelAppealResponse> call = cancelAppealService.cancelAppeal(HttpUtils.getQueryMap(cancelAppealRequest));
		call.enqueue(new Callback<CancelAppealResponse>() {
			@Override
			public void onResponse(Response<CancelAppealResponse> response, Retrofit retrofit) {
				new CancelAppealEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new CancelAppealEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	public void taskDelay(int newsId) {
		TaskDelayService taskDelayService = retrofit.create(TaskDelayService.class);

		TaskDelayRequest request = new TaskDelayRequest();
		request.setNewsid(newsId);

		// Only the task id is sent; no new deadline or duration goes with the request.
		Call<TaskDelayResponse> call = taskDelayService.taskDelay(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<TaskDelayResponse>() {
			@Override
			public void onResponse(Response<TaskDelayResponse> response, Retrofit retrofit) {
				new TaskDelayEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new TaskDelayEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Tag-based overload. arg1 echoes isTopRefresh back to subscribers, also when the call fails.
	 */
	public void selectPublishTag(int userId, int pageIndex, String tag, final int isTopRefresh) {
		// Page size is fixed at 10 here and in the other tag queries, so pageIndex steps through
		// the list ten items at a time.
		SelectPublishTagService selectPublishTagService = retrofit.create(SelectPublishTagService.class);

		SelectPublishTagRequest request = new SelectPublishTagRequest();
		request.setUserId(userId);
		request.setTag(tag);
		request.setPageIndex(pageIndex);
		request.setPageSize(10);

		Call<SelectPublishTagResponse> call = selectPublishTagService.selectPublishTag(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<SelectPublishTagResponse>() {
			@Override
			public void onResponse(Response<SelectPublishTagResponse> response, Retrofit retrofit) {
				// Only isTopRefresh is echoed, in arg1; this overload has no position to report.
				new SelectPublishTaskEvent(response.body()).setArg1(isTopRefresh).post();
			}

			@Override
			public void onFailure(Throwable t) {
				// Unlike the position overload, the failure event carries the error text and sets
				// no arg2, so subscribers spot failure by the null body.
				new SelectPublishTaskEvent(null).setMessage(t.getMessage()).setArg1(isTopRefresh).post();
			}
		});
	}

	/**
	 * Overload that picks the tag from a position instead of taking it. A myPosition of 0 requests
	 * PUBLISH_ACTIVE_TASKS and any other value requests PUBLISH_HISTORY_TASKS. The event always
	 * carries arg1 = myPosition, arg2 = 1 when a response arrived and 0 on failure, and arg3 =
	 * isTopRefresh.
	 */
	public void selectPublishTag(int userId, int pageIndex, final int myPosition, final int isTopRefresh) {
		SelectPublishTagService selectPublishTagService = retrofit.create(SelectPublishTagService.class);

		SelectPublishTagRequest request = new SelectPublishTagRequest();
		request.setUserId(userId);
		request.setTag(myPosition == 0 ? MyWaitingPublishTaskFragment.PUBLISH_ACTIVE_TASKS
		                              : MyWaitingPublishTaskFragment.PUBLISH_HISTORY_TASKS);
		request.setPageIndex(pageIndex);
		request.setPageSize(10);

		Call<SelectPublishTagResponse> call = selectPublishTagService.selectPublishTag(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<SelectPublishTagResponse>() {
			@Override
			public void onResponse(Response<SelectPublishTagResponse> response, Retrofit retrofit) {
				// arg2 = 1 means a reply arrived, not that it succeeded; after an HTTP error reply
				// the body can still be null.
				new SelectPublishTaskEvent(response.body()).setArg1(myPosition)
				                                           .setArg2(1)
				                                           .setArg3(isTopRefresh)
				                                           .post();
			}

			@Override
			public void onFailure(Throwable t) {

				// The failure event has a null body, so subscribers should check arg2 (or the
				// body) before reading the list. myPosition and isTopRefresh are still echoed so
				// the failure can be matched to the right page.
				new SelectPublishTaskEvent(null).setArg1(myPosition).setArg2(0).setArg3(isTopRefresh).post();
			}
		});
	}

	/**
	 * Fetches only page 1 and leaves the page size unset, unlike the tag queries that fix it at
	 * 10.
	 */
	public void selectUserNews(int userId) {
		SelectUserNewsService selectUserNewsService = retrofit.create(SelectUserNewsService.class);

		SelectUserNewsRequest request = new SelectUserNewsRequest();
		request.setUserId(userId);
		request.setPageIndex(1);

		Call<SelectUserNewsResponse> call = selectUserNewsService.selectUserNews(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<SelectUserNewsResponse>() {
			@Override
			public void onResponse(Response<SelectUserNewsResponse> response, Retrofit retrofit) {
				new SelectUserNewsEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new SelectUserNewsEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Always asks for page 1 with no page size, so this method cannot page further through search
	 * results.
	 */
	public void searchTaskList(String keyword) {
		SearchTaskListService searchTaskListService = retrofit.create(SearchTaskListService.class);

		SearchTaskListRequest request = new SearchTaskListRequest();
		request.setKeyword(keyword);
		request.setPageIndex(1);

		Call<SearchTaskListResponse> call = searchTaskListService.searchTaskList(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<SearchTaskListResponse>() {
			@Override
			public void onResponse(Response<SearchTaskListResponse> response, Retrofit retrofit) {
				new SearchTaskListEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new SearchTaskListEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Queries tasks near the given coordinates for one label and page; label and topOrDown are
	 * final so the callbacks can echo them back.
	 */
	public void getOnlineTask(double coordx, double coordy, final String label, int pageIndex,
	                          final int topOrDown) {
		OnlineTaskService onlineTaskService = retrofit.create(OnlineTaskService.class);

		OnlineTaskRequest request = new OnlineTaskRequest();
		request.setPageIndex(pageIndex);
		request.setCoordx(coordx);
		request.setCoordy(coordy);
		request.setLabel(label);

		Call<OnlineTaskResponse> call = onlineTaskService.getOnlineTask(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<OnlineTaskResponse>() {
			@Override
			public void onResponse(Response<OnlineTaskResponse> response, Retrofit retrofit) {
				// The message slot carries the label rather than error text, so subscribers can
				// route the result to the list for that label; arg1 echoes topOrDown.
				new GetOnlineTaskEvent(response.body()).setMessage(label)
				                                       .setArg1(topOrDown)
				                                       .post();
			}


			@Override
			public void onFailure(Throwable t) {
				// The failure event repeats the label and topOrDown but not the throwable's
				// message, so the null body is the only sign of failure.
				new GetOnlineTaskEvent(null).setMessage(label).setArg1(topOrDown).post();
			}
		});
	}

	/**
	 * Accepted-task counterpart of the tag overload of selectPublishTag, except that pageIndex is
	 * pinned to 1 and no args are echoed.
	 */
	public void selectAcceptTag(int userId, String tag) {
		SelectAcceptTagService selectAcceptTagService = retrofit.create(SelectAcceptTagService.class);
		SelectAcceptTagRequest request = new SelectAcceptTagRequest();
		request.setUserId(userId);
		request.setTag(tag);
		request.setPageIndex(1);
		request.setPageSize(10);

		Call<SelectAcceptTagResponse> call = selectAcceptTagService.selectAcceptTag(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<SelectAcceptTagResponse>() {
			@Override
			public void onResponse(Response<SelectAcceptTagResponse> response, Retrofit retrofit) {
				new SelectAcceptTagEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new SelectAcceptTagEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Maps position to tag the way selectPublishTag does: 0 gives RESPONSER_ACTIVE_TASKS, and 1 or
	 * any other value gives RESPONSE_HISTORY_TASKS. The event args follow the same pattern.
	 * Example: a call with pageIndex 2, myPosition 1 and isTopRefresh 0 asks for page 2 of the
	 * history tag, ten per page, and a reply posts arg1 = 1, arg2 = 1, arg3 = 0.
	 */
	public void selectAcceptTag(int userId, int pageIndex, final int myPosition, final int isTopRefresh) {
		SelectAcceptTagService selectAcceptTagService = retrofit.create(SelectAcceptTagService.class);

		SelectAcceptTagRequest request = new SelectAcceptTagRequest();
		request.setUserId(userId);
		request.setTag(myPosition == 0 ? MyWaitingPublishTaskFragment.RESPONSER_ACTIVE_TASKS
		                              : MyWaitingPublishTaskFragment.RESPONSE_HISTORY_TASKS);
		request.setPageIndex(pageIndex);
		request.setPageSize(10);

		Call<SelectAcceptTagResponse> call = selectAcceptTagService.selectAcceptTag(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<SelectAcceptTagResponse>() {
			@Override
			public void onResponse(Response<SelectAcceptTagResponse> response, Retrofit retrofit) {
				new SelectAcceptTagEvent(response.body()).setArg1(myPosition)
				                                         .setArg2(1)
				                                         .setArg3(isTopRefresh)
				                                         .post();
			}

			@Override
			public void onFailure(Throwable t) {

				// No error text is attached; arg2 = 0 and the null body are the only failure
				// markers.
				new SelectAcceptTagEvent(null).setArg1(myPosition).setArg2(0).setArg3(isTopRefresh).post();
			}
		});
	}

	/**
	 * Sends the user id, the task id and the free-text content as query parameters; content is not
	 * checked for null or length here.
	 */
	public void taskAppeal(int userId, long newsId, String content) {
		TaskAppealService taskAppealService = retrofit.create(TaskAppealService.class);
		TaskAppealRequest request = new TaskAppealRequest();
		request.setUserId(userId);
		request.setNewsId(newsId);
		request.setContent(content);
		// The appeal is stamped with the device time.
		request.setAppealTime(new Date());

		Call<TaskAppealResponse> call = taskAppealService.taskAppeal(
				HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<TaskAppealResponse>() {
			@Override
			public void onResponse(Response<TaskAppealResponse> response, Retrofit retrofit) {
				new TaskAppealEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new TaskAppealEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * speed and service are passed through unchanged with no range check here, so any int value
	 * reaches the request.
	 */
	public void responserComment(int newsId, int userId, int doId, int speed, int service) {
		ResponserCommentService responserCommentService = retrofit.create(ResponserCommentService.class);
		ResponserCommentRequest request = new ResponserCommentRequest();
		request.setNewsId(newsId);
		request.setUserId(userId);
		request.setDoId(doId);
		// The comment time is the device clock at the moment of the call, as with the accept and
		// appeal requests.
		request.setCommmentTime(new Date());
		request.setSpeed(speed);
		request.setService(service);

		Call<ResponserCommentResponse> call = responserCommentService.responserComment(
				HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<ResponserCommentResponse>() {
			@Override
			public void onResponse(Response<ResponserCommentResponse> response, Retrofit retrofit) {
				new ResponserCommentEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new ResponserCommentEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Mirrors responserComment field for field, but builds a PublisherCommentRequest and posts a
	 * PublisherCommentEvent.
	 */
	public void publisherComment(int newsId, int userId, int doId, int speed, int service) {
		PublisherCommentService publisherCommentService = retrofit.create(PublisherCommentService.class);
		PublisherCommentRequest request = new PublisherCommentRequest();
		request.setNewsId(newsId);
		request.setUserId(userId);
		request.setDoId(doId);
		request.setCommentTime(new Date());
		request.setSpeed(speed);
		request.setService(service);

		Call<PublisherCommentResponse> call = publisherCommentService.publisherComment(
				HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<PublisherCommentResponse>() {
			@Override
			public void onResponse(Response<PublisherCommentResponse> response, Retrofit retrofit) {
				new PublisherCommentEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new PublisherCommentEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Like publishTask, this passes the request entity itself to the service instead of a query
	 * map.
	 */
	public void acceptUserFinish(int userId, long newsId) {
		AcceptUserFinishService acceptUserFinishService = retrofit.create(AcceptUserFinishService.class);
		AcceptUserFinishRequest request = new AcceptUserFinishRequest();
		request.setUserId(userId);
		request.setNewsId(newsId);

		// No timestamp is set on this request, unlike the accept, appeal and comment requests.
		Call<AcceptUserFinishResponse> call = acceptUserFinishService.acceptUserFinish(request);
		call.enqueue(new Callback<AcceptUserFinishResponse>() {
			@Override
			public void onResponse(Response<AcceptUserFinishResponse> response, Retrofit retrofit) {
				new AcceptUserFinishEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new AcceptUserFinishEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}

	/**
	 * Sends only the task id, as an int, and posts the response body unchanged in a
	 * CountShareEvent.
	 */
	public void countShare(int newsId) {
		CountShareService countShareService = retrofit.create(CountShareService.class);
		CountShareRequet request = new CountShareRequet();
		request.setNewsId(newsId);

		Call<CountShareResponse> call = countShareService.countShare(HttpUtils.getQueryMap(request));
		call.enqueue(new Callback<CountShareResponse>() {
			@Override
			public void onResponse(Response<CountShareResponse> response, Retrofit retrofit) {
				new CountShareEvent(response.body()).post();
			}

			@Override
			public void onFailure(Throwable t) {
				new CountShareEvent(null).setMessage(t.getMessage()).post();
			}
		});
	}
}
