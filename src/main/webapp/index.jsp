<% response.sendRedirect("connectionDesign_index.action"); %>
