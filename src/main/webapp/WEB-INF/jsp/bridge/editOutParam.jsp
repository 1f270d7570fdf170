<%@ include file="outputPage.jsp" %>
