<%@ include file="inputIndex.jsp" %>
