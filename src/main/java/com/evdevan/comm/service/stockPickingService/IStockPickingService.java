package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.response.Response;

/**
 * 选股服务: stock-picking subjects (themes), their comments and favourites, stock labels and road
 * shows. Each call runs on the caller's thread and answers with a response whose m_result is 1 on
 * success.
 */
public interface IStockPickingService {

    ResponseSubjectsList querySubjectsList(RequestSubjectsList request);

    ResponseSubject querySubject(RequestSubject request);

    ResponseSubjectComments querySubjectComments(RequestSubjectComments request);

    Response markSubject(RequestMarkSubject request);

    ResponseSubjectsList queryMySubjects(RequestSmart request);

    ResponseTag queryTag(RequestTag request);

    ResponseSubjectReplyPraise praiseComments(RequestSubjectReplyPraise request);

    ResponseSubjectsList queryStocksTags(RequestStocksTags request);

    ResponseRoadShow queryRoadShows(RequestRoadShow request);

    ResponsePostSubjectComment PostComment(RequestPostSubjectComment request);

    ResponsePostSubjectComment ReplyComment(RequestPostReplyComment request);
}
