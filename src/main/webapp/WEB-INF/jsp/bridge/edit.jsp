<%@ include file="add.jsp" %>
