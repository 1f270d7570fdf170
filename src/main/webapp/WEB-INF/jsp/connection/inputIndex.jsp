<%@ include file="paramIndex.jsp" %>
