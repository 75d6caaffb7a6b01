package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.response.Response;

/**
 * The stock-picking (选股) service: subjects, their comments and favourites, stock labels and
 * roadshow news. Each call blocks and answers with m_result and m_msg set on failure.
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
