/*
 * Retrofit declarations of the practice requests, each returning an RxJava Observable that issues
 * its HTTP call when subscribed. Most lists are scoped by profession_id, a primitive long that is
 * always sent. Answer sheets are created through requestAnswerSheet or createOptionalAnswerSheet
 * and read back by id through getAnswerSheetResult. Methods taking a Map send each entry as a
 * query parameter. Methods taking a RequestBody send a body the caller has built, so its content
 * type and encoding are the caller's choice.
 */
package com.nj.baijiayun.module_main.api;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.AnswerSheetInfoBean;
import com.nj.baijiayun.module_main.bean.res.NewPractiseMainResponse;
import com.nj.baijiayun.module_main.bean.res.ProfessionResponse;
import com.nj.baijiayun.module_main.practise.bean.ExamRankDetailsBean;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;
import com.nj.baijiayun.module_main.practise.bean.NextKnowledgeBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseModuleBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankPractiseAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionExamShareDetailsBean;
import com.nj.baijiayun.module_main.practise.bean.res.AllExamDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.AnswerSheetDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.CollectionListResponse;
import com.nj.baijiayun.module_main.practise.bean.res.DailyExamDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.DailyPractiseDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.DailyPractiseRankingResponse;
import com.nj.baijiayun.module_main.practise.bean.res.ErrorRecordDistributionResponse;
import com.nj.baijiayun.module_main.practise.bean.res.ErrorsAndCollectionAnalysisDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.ErrorsListResponse;
import com.nj.baijiayun.module_main.practise.bean.res.ExamDetailsListResponse;
import com.nj.baijiayun.module_main.practise.bean.res.OptionalModuleSelectResponse;
import com.nj.baijiayun.module_main.practise.bean.res.QuestionBankChapterListResponse;
import com.nj.baijiayun.module_main.practise.bean.res.QuestionBankDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.QuestionBankNodeListResponse;
import com.nj.baijiayun.module_main.practise.bean.res.QuestionBankRankDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.QuestionDetailsBeanResponse;
import com.nj.baijiayun.module_main.practise.bean.res.VipDetailsResponse;
import com.nj.baijiayun.module_main.practise.bean.res.VipListResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The practice API: question banks, papers, answer sheets, favourites, error records, rankings,
 * privileges and share unlocking. The server grades what is submitted and keeps the records.
 */
public interface PractiseApiService {

    /** The professions to choose from (SelectProfessionActivity). */
    @GET("api/app/profession/list")
    Observable<ProfessionResponse> getProfessions();

    /**
     * profession_id is a primitive, so a value of 0 is still sent as profession_id=0 rather than
     * left out.
     */
    @GET("api/app/practise/main")
    Observable<NewPractiseMainResponse> getPractiseMain(@Query("profession_id") long professionId);

    @GET("api/app/practise/everyday")
    Observable<DailyPractiseDetailsResponse> getDailyPractiseDetails(@Query("profession_id") long professionId);

    @GET("api/app/practise/module")
    Observable<BaseResponse<PractiseModuleBean>> getPractiseModule(@Query("profession_id") long professionId, @Query("type") String type);

    @GET("api/app/practise/daily_exam")
    Observable<DailyExamDetailsResponse> getDailyExamList(@Query("profession_id") long professionId);

    /** Creates a new answer sheet (type, profession_id and the scope keys of the type). */
    @POST("api/app/practise/answer_sheet/create")
    Observable<BaseResponse<AnswerSheetInfoBean>> requestAnswerSheet(@QueryMap Map<String, Object> params);

    /**
     * The scope keys travel in the query string and the chosen modules as the body, so one POST
     * carries both.
     */
    @POST("api/app/practise/answer_sheet/create_optional")
    Observable<BaseResponse<AnswerSheetInfoBean>> createOptionalAnswerSheet(@QueryMap Map<String, Object> params, @Body RequestBody modules);

    /**
     * exam_id is a primitive long and is therefore always in the query, whatever the sheet type.
     */
    @GET("api/app/practise/answer_sheet/last")
    Observable<BaseResponse<AnswerSheetInfoBean>> getLastAnswerSheet(@Query("type") String type, @Query("exam_id") long examId);

    /**
     * The sheet id fills the {id} segment, e.g. id 42 requests api/app/practise/answer_sheet/42
     * with type added as a query parameter.
     */
    @GET("api/app/practise/answer_sheet/{id}")
    Observable<BaseResponse<AnswerSheetInfoBean>> getAnswerSheetResult(@Path("id") long answerSheetId, @Query("type") String type);

    @GET("api/app/practise/questions")
    Observable<QuestionDetailsBeanResponse> getQuestions(@QueryMap Map<String, Object> params);

    @POST("api/app/practise/questions/optional")
    Observable<QuestionDetailsBeanResponse> getOptionalQuestions(@QueryMap Map<String, Object> params, @Body RequestBody modules);

    /** Hands in a whole sheet; the answer is the graded sheet with its records. */
    @POST("api/app/practise/answer_sheet/submit")
    Observable<AnswerSheetDetailsResponse> submitAnswerSheet(@Body RequestBody sheet);

    /** Hands in one answer of a question-bank sheet; the answer says whether it was right. */
    @POST("api/app/practise/answer")
    Observable<BaseResponse<QuestionBankPractiseAnswerBean>> submitAnswer(@QueryMap Map<String, Object> params, @Body RequestBody answer);

    /**
     * Both the sheet's type and its id are sent. The reply data is a single HistoryQuestionBean.
     */
    @GET("api/app/practise/history")
    Observable<BaseResponse<HistoryQuestionBean>> getHistoryQuestions(@Query("type") String type, @Query("answer_sheet_id") long answerSheetId);

    /**
     * Adding and cancelling a favourite are separate POSTs keyed by the question id in the path.
     * Their reply data is left as raw JSON.
     */
    @POST("api/app/practise/favorite/{question_id}")
    Observable<BaseResponse<JsonElement>> addFavorite(@Path("question_id") long questionId);

    @POST("api/app/practise/favorite/cancel/{question_id}")
    Observable<BaseResponse<JsonElement>> cancelFavorite(@Path("question_id") long questionId);

    /**
     * The question id goes in the path. The reply data is raw JSON, so callers only read the
     * outcome.
     */
    @POST("api/app/practise/error_record/delete/{question_id}")
    Observable<BaseResponse<JsonElement>> deleteErrorRecord(@Path("question_id") long questionId);

    /**
     * The feedback text travels as a URL-encoded query parameter, not a body, so a long text
     * lengthens the URL.
     */
    @POST("api/app/practise/feedback")
    Observable<BaseResponse<JsonElement>> submitError(@Query("question_id") long questionId, @Query("content") String content);

    /**
     * Both the error list and the favourite list are fetched per profession.
     */
    @GET("api/app/practise/error_record/list")
    Observable<ErrorsListResponse> getErrorsList(@Query("profession_id") long professionId);

    @GET("api/app/practise/favorite/list")
    Observable<CollectionListResponse> getCollectionList(@Query("profession_id") long professionId);

    /** The wrongly answered (type 2) or favourite (type 1) questions of a node. */
    @GET("api/app/practise/error_record/questions")
    Observable<ErrorsAndCollectionAnalysisDetailsResponse> getErrorsAndCollectionDetails(@Query("node_id") long nodeId, @Query("type") int practiceType);

    @GET("api/app/practise/error_record/distribution")
    Observable<ErrorRecordDistributionResponse> getErrorDistribution(@Query("profession_id") long professionId);

    /**
     * The id fills the {id} path segment. The reply data is raw JSON.
     */
    @POST("api/app/practise/error_record/reset/{id}")
    Observable<BaseResponse<JsonElement>> resetRecord(@Path("id") long id);

    @GET("api/app/practise/optional_modules")
    Observable<OptionalModuleSelectResponse> getModuleList(@Query("profession_id") long professionId, @Query("type") String type);

    @GET("api/app/question_bank/details")
    Observable<QuestionBankDetailsResponse> getQuestionBankDetails(@Query("profession_id") long professionId, @Query("type") String type);

    /**
     * A null keyword is left out of the URL entirely.
     */
    @GET("api/app/question_bank/{id}/chapters")
    Observable<QuestionBankChapterListResponse> getChapterList(@Path("id") long questionBankId, @Query("keyword") String keyword);

    /**
     * Both ids are path segments, e.g. bank 3 and chapter 7 give
     * api/app/question_bank/3/chapter/7/nodes.
     */
    @GET("api/app/question_bank/{id}/chapter/{chapter_id}/nodes")
    Observable<QuestionBankNodeListResponse> getNodeList(@Path("id") long questionBankId, @Path("chapter_id") long chapterId);

    /**
     * The keys come from the caller's map, with the same rule on null entries as getQuestions.
     */
    @GET("api/app/question_bank/next_knowledge")
    Observable<BaseResponse<NextKnowledgeBean>> getNextKnowledge(@QueryMap Map<String, Object> params);

    @GET("api/app/question_bank/ranking")
    Observable<QuestionBankRankDetailsResponse> getQuestionBankRanking(@Query("profession_id") long professionId);

    @GET("api/app/practise/ranking")
    Observable<DailyPractiseRankingResponse> getDailyPractiseRanking(@Query("profession_id") long professionId);

    @GET("api/app/exam/classify")
    Observable<AllExamDetailsResponse> getAllExam(@Query("profession_id") long professionId, @Query("type") String type);

    /**
     * The classification id from getAllExam's data is the kind of value this path takes.
     */
    @GET("api/app/exam/classify/{id}")
    Observable<ExamDetailsListResponse> getExamDetails(@Path("id") long examClassifyId);

    /**
     * The exam id fills the path. The ranking arrives wrapped in BaseResponse rather than in a
     * dedicated response class.
     */
    @GET("api/app/exam/{id}/ranking")
    Observable<BaseResponse<ExamRankDetailsBean>> getExamRank(@Path("id") long examId);

    /**
     * Share info is requested with caller-built query keys, as for getQuestions.
     */
    @GET("api/app/practise/share_info")
    Observable<BaseResponse<PractiseShareBean>> getShareInfo(@QueryMap Map<String, Object> params);

    /**
     * The reply data is a Long. getShareDetails and openShare take a long share_id in their paths.
     */
    @POST("api/app/share/create")
    Observable<BaseResponse<Long>> createShare(@Query("type") int type, @Query("id") long id);

    /**
     * type is a primitive int and is always sent alongside the share id.
     */
    @GET("api/app/share/{share_id}")
    Observable<BaseResponse<QuestionExamShareDetailsBean>> getShareDetails(@Path("share_id") long shareId, @Query("type") int type);

    @POST("api/app/share/open/{share_id}")
    Observable<BaseResponse<JsonElement>> openShare(@Path("share_id") long shareId);

    @GET("api/app/vip/list")
    Observable<VipListResponse> getVipList();

    /**
     * The privilege details are scoped by profession, unlike getVipList, which takes no
     * parameters.
     */
    @GET("api/app/vip/details")
    Observable<VipDetailsResponse> getVipDetails(@Query("profession_id") long professionId);
}
